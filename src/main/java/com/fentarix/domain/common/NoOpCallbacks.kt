/*
 * A single shared object that ignores every call. It can stand in wherever an RxJava Action,
 * Consumer or BiConsumer, or a Runnable, is required.
 */
package com.fentarix.domain.common

import io.reactivex.functions.Action
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer

object NoOpCallbacks : Action, Runnable, Consumer<Any>, BiConsumer<Any, Any> {
  /**
   * This one run() serves both Action and Runnable.
   */
  override fun run() {}
  override fun accept(t: Any) {}
  override fun accept(t1: Any, t2: Any) {}
}
