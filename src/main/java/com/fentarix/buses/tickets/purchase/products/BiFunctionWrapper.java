package com.fentarix.buses.tickets.purchase.products;

/**
 * Forwards the two-argument reactive callback to the wrapped two-argument function.
 */
final class BiFunctionWrapper implements d.b.c0.c_2 {

    /**
     * A null function is accepted here and only throws NullPointerException at the first call.
     */
    private final f.a0.c.j_2 function;

    /*package*/  BiFunctionWrapper(f.a0.c.j_2 function) {
        this.function = function;
    }

    @Override
    public final Object a(Object t1, Object t2) {
        // Both arguments and the result pass through unchanged, with no casting or null check.
        return function.a(t1, t2);
    }
}
