/*
 * Adapts a Kotlin lambda to RxJava's Consumer, passing each value through.
 */
package com.fentarix.buses.navigation

import io.reactivex.functions.Consumer

class ConsumerAdapter(val function: (Any?) -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {
        function(t)
    }
}
