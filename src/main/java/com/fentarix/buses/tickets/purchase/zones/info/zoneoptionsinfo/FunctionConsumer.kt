/*
 * Adapts a Kotlin lambda to RxJava's Consumer, handing each accepted value straight to it.
 */
package com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo

import io.reactivex.functions.Consumer

private class FunctionConsumer<T>(private val action: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        action(t)
    }
}
