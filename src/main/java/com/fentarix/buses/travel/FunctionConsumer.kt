package com.fentarix.buses.travel

import d.b.c0.g_2

/**
 * Adapts a Kotlin lambda to g_2, forwarding each a call unchanged.
 */
internal class FunctionConsumer (
    private val function: (Any?) -> Unit
) : g_2 {
    override fun a(t: Any?) {
        function.invoke(t)
    }
}
