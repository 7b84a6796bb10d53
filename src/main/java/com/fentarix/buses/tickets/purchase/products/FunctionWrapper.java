package com.fentarix.buses.tickets.purchase.products;

/**
 * Forwards the one-argument reactive callback to the wrapped one-argument function.
 */
final class FunctionWrapper implements d.b.c0.l_2 {

    private final f.a0.c.h_2 function;

    /*package*/  FunctionWrapper(f.a0.c.h_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object t) {
        // The argument and the result pass through unchanged, with no casting or null check.
        return function.a(t);
    }
}
