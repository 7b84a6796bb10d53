package com.fentarix.buses.cart

/**
 * Outcome of a checkout, delivered once to the cart screen.
 */
sealed class PurchaseResult {

    object PurchaseSuccess : PurchaseResult()

    data class PurchaseFailure(val throwable: Throwable) : PurchaseResult()
}
