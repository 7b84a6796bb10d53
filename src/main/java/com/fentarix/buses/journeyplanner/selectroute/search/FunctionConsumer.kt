package com.fentarix.buses.journeyplanner.selectroute.search

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to Consumer. Each call to accept(t) passes t to it unchanged.
 */
internal class FunctionConsumer<T>(
    private val function: Function1<T, Unit>
) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
