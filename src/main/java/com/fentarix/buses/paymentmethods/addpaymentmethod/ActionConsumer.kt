package com.fentarix.buses.paymentmethods.addpaymentmethod

import io.reactivex.functions.Consumer

/**
 * Passes each value it receives to [action].
 */
internal class ActionConsumer<T>(private val action: (T) -> Unit) : Consumer<T> {
    /**
     * Lets a Kotlin lambda be passed where a Consumer is required.
     */
    override fun accept(t: T) = action.invoke(t)
}
