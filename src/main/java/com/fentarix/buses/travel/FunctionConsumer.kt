package com.fentarix.buses.travel

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer, forwarding each accept call unchanged.
 */
internal class FunctionConsumer (
    private val function: (Any?) -> Unit
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
