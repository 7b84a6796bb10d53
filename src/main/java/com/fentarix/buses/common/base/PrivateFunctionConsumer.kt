/*
 * Adapts a Kotlin lambda to an RxJava Consumer, visible only within this module.
 */
package com.fentarix.buses.common.base

import io.reactivex.functions.Consumer

internal class PrivateFunctionConsumer(private val callback: (it: Any?) -> Unit
) : Consumer<Any> {
    override fun accept(it: Any?) {
        callback(it)
    }
}
