package com.fentarix.buses.journeyplanner.selectroute.search

import d.b.c0.g_2

/**
 * Adapts a Kotlin function to g_2. Each call to a(t) passes t to it unchanged.
 */
internal class FunctionConsumer<T>(
    private val function: Function1<T, Unit>
) : g_2<T> {
    override fun a(t: T) {
        function(t)
    }
}
