/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding its result.
 */
package com.fentarix.buses.tickets.activation

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any) -> Any): Consumer<Any> {

    override fun accept(t: Any) {
        function(t)
    }
}
