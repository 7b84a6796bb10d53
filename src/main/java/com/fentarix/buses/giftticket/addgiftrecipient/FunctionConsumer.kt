package com.fentarix.buses.giftticket.addgiftrecipient

import io.reactivex.functions.Consumer

/**
 * Wraps a lambda so it can be passed wherever a Consumer is expected.
 */
private class FunctionConsumer<T>(private val function: (t: T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
