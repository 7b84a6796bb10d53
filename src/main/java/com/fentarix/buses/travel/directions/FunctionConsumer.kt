package com.fentarix.buses.travel.directions

import d.b.c0.g_2

/**
 * Adapts a Kotlin function to g_2 and forwards every value, including null, unchanged.
 */
class FunctionConsumer(private val function : (t: Any?) -> Unit) : g_2<Any?> {

    override fun a(value: Any?) {
        function(value)

    }
}
