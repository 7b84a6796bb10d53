package com.fentarix.buses.tickets.purchase.base

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer; each accept call passes its argument straight to the lambda.
 */
internal class FunctionConsumer<T>(private val action: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        action(t)
    }
}
