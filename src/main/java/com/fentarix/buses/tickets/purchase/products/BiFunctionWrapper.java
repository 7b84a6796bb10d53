package com.fentarix.buses.tickets.purchase.products;

/**
 * Forwards the two-argument reactive callback to the wrapped two-argument function.
 */
final class BiFunctionWrapper implements io.reactivex.functions.BiFunction {

    /**
     * A null function is accepted here and only throws NullPointerException at the first call.
     */
    private final kotlin.jvm.functions.Function2 function;

    /*package*/  BiFunctionWrapper(kotlin.jvm.functions.Function2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object t1, Object t2) {
        // Both arguments and the result pass through unchanged, with no casting or null check.
        return function.invoke(t1, t2);
    }
}
