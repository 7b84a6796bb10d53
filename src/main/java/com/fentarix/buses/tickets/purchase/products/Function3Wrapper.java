package com.fentarix.buses.tickets.purchase.products;

/**
 * Forwards the three-argument reactive callback to the wrapped three-argument function.
 */
final class Function3Wrapper implements io.reactivex.functions.Function3 {

    private final kotlin.jvm.functions.Function3 function;

    /*package*/  Function3Wrapper(kotlin.jvm.functions.Function3 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object t1, Object t2, Object t3) {
        // Arguments keep their order, and the result is returned exactly as the wrapped function
        // gives it.
        return function.invoke(t1, t2, t3);
    }
}
