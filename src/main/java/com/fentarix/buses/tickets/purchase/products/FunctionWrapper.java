package com.fentarix.buses.tickets.purchase.products;

/**
 * Forwards the one-argument reactive callback to the wrapped one-argument function.
 */
final class FunctionWrapper implements io.reactivex.functions.Function {

    private final kotlin.jvm.functions.Function1 function;

    /*package*/  FunctionWrapper(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object t) {
        // The argument and the result pass through unchanged, with no casting or null check.
        return function.invoke(t);
    }
}
