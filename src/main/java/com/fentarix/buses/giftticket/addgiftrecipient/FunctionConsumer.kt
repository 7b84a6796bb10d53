package com.fentarix.buses.giftticket.addgiftrecipient

import d.b.c0.g_2

/**
 * Wraps a lambda so it can be passed wherever a g_2 is expected.
 */
private class FunctionConsumer<T>(private val function: (t: T) -> Unit) : g_2<T> {
    override fun a(t: T) {
        function(t)
    }
}
