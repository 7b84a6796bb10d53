/*
 * Adapts a Kotlin lambda to an RxJava Consumer by passing each item straight to it.
 */
package com.fentarix.buses.common.base

import io.reactivex.functions.Consumer

class FunctionConsumer2(private val callback: (it: Any?) -> Unit) : Consumer<Any> {
    override fun accept(it: Any?) {
        callback(it)
    }
}
