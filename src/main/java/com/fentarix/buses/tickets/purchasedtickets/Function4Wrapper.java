package com.fentarix.buses.tickets.purchasedtickets;

/**
 * Forwards the four-argument reactive callback to the wrapped four-argument function.
 */
final class Function4Wrapper implements d.b.c0.i_2 {

  private final f.a0.c.l_2 function;

  /*package*/  Function4Wrapper(f.a0.c.l_2 function) {
    this.function = function;
  }

  @Override
  public final Object a(Object t1, Object t2, Object t3, Object t4) {
    // All four arguments keep their order, and the result is returned unchanged, with no casting
    // or null check.
    return function.a(t1, t2, t3, t4);
  }
}
