package com.fentarix.buses.cart.checkout

/**
 * Reasons a checkout can't start, reported to the cart screen as a PurchaseFailure.
 */
sealed class CheckoutError : Exception() {

    object NoPaymentMethod : CheckoutError()

    object GooglePayUnavailable : CheckoutError()
}
