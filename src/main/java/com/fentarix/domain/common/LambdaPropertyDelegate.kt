/*
 * Adapts a getter/setter lambda pair to Kotlin's `by` delegation.
 */
package com.fentarix.domain.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LambdaPropertyDelegate<T>(
  private val getter: () -> T,
  private val setter: (T) -> Unit
): ReadWriteProperty<Any, T> {
  /**
   * Every read calls the getter again with no caching, and the receiver and property arguments are
   * ignored.
   */
  override fun getValue(thisRef: Any, property: KProperty<*>): T = getter()
  override fun setValue(thisRef: Any, property: KProperty<*>, value: T) = setter(value)
}
