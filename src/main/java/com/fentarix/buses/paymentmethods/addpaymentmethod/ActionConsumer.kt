package com.fentarix.buses.paymentmethods.addpaymentmethod

import d.b.c0.g_2

/**
 * Passes each value it receives to [action].
 */
internal class ActionConsumer<T>(private val action: (T) -> Unit) : g_2<T> {
    /**
     * Lets a Kotlin lambda be passed where a g_2 is required.
     */
    override fun a(t: T) = action.invoke(t)
}
