/*
 * Wraps a Kotlin function as an RxJava Consumer, so accept simply invokes it.
 */
package com.fentarix.buses.journeyplanner.selectroute

import io.reactivex.functions.Consumer

class FunctionConsumer<T : Any>(private val function: (T) -> Unit) : Consumer<T> {

    override fun accept(value: T) {
        function(value)
    }
}
