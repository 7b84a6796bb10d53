/*
 * Wraps a Kotlin function as an RxJava Consumer, forwarding each value.
 */
package com.fentarix.buses.tickets.purchase.products

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function.invoke(t)
}
