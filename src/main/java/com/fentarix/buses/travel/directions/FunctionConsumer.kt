package com.fentarix.buses.travel.directions

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to Consumer and forwards every value, including null, unchanged.
 */
class FunctionConsumer(private val function : (t: Any?) -> Unit) : Consumer<Any?> {

    override fun accept(value: Any?) {
        function(value)

    }
}
