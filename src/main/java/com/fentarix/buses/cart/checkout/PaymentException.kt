package com.fentarix.buses.cart.checkout

/**
 * Why a Braintree payment step did not produce a nonce.
 */
sealed class PaymentException(cause: Throwable? = null) : Exception(cause) {

    /**
     * Braintree reported an error; the cause is null when the nonce came back empty.
     */
    class Error(cause: Throwable?) : PaymentException(cause)

    object Cancelled : PaymentException()

    /**
     * Google Pay is not set up on this device.
     */
    object NotReady : PaymentException()
}
