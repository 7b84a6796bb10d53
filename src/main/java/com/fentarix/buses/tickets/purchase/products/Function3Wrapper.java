package com.fentarix.buses.tickets.purchase.products;

/**
 * Forwards the three-argument reactive callback to the wrapped three-argument function.
 */
final class Function3Wrapper implements d.b.c0.h_2 {

    private final f.a0.c.k_2 function;

    /*package*/  Function3Wrapper(f.a0.c.k_2 function) {
        this.function = function;
    }

    @Override
    public final Object a(Object t1, Object t2, Object t3) {
        // Arguments keep their order, and the result is returned exactly as the wrapped function
        // gives it.
        return function.a(t1, t2, t3);
    }
}
