package com.fentarix.buses.tickets.purchasedtickets;

/**
 * Forwards the four-argument reactive callback to the wrapped four-argument function.
 */
final class Function4Wrapper implements io.reactivex.functions.Function4 {

  private final kotlin.jvm.functions.Function4 function;

  /*package*/  Function4Wrapper(kotlin.jvm.functions.Function4 function) {
    this.function = function;
  }

  @Override
  public final Object apply(Object t1, Object t2, Object t3, Object t4) {
    // All four arguments keep their order, and the result is returned unchanged, with no casting
    // or null check.
    return function.invoke(t1, t2, t3, t4);
  }
}
