package com.fentarix.buses.common.base

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx Consumer.
internal class FunctionConsumer3<T: Any?>(
    private val action: (T) -> Unit
) : Consumer<T> {
    /**
     * Exceptions thrown by action reach the Rx caller unchanged.
     */
    override fun accept(t: T) { action(t) }
}
