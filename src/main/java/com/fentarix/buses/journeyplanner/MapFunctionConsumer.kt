/*
 * Adapts a Kotlin lambda to an RxJava Consumer by passing each accepted value to the lambda.
 */
package com.fentarix.buses.journeyplanner

import io.reactivex.functions.Consumer

class MapFunctionConsumer<T>(private val handler: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) = handler(t)
}
