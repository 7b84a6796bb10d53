package com.fentarix.buses.tickets.purchase.base

import d.b.c0.g_2

/**
 * Adapts a Kotlin lambda to g_2; each a call passes its argument straight to the lambda.
 */
internal class FunctionConsumer<T>(private val action: (T) -> Unit) : g_2<T> {

    override fun a(t: T) {
        action(t)
    }
}
