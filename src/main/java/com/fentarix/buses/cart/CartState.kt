package com.fentarix.buses.cart

import app.cart2.UserCartItem

/**
 * What the basket sheet shows. LoadedCart is the basket itself; the other states stand in for it
 * while it loads, after a failure, or while nobody is logged in and the basket is empty.
 */
sealed class CartState {

    object Loading : CartState()

    object Error : CartState()

    object LoggedOut : CartState()

    /**
     * [hasRestrictedItems] says the basket holds tickets with restrictions the user must
     * confirm before paying, and [areRestrictionsAccepted] that the user has confirmed them:
     * checkout is open when nothing needs confirming or the restrictions were confirmed.
     */
    data class LoadedCart(
        val items: List<UserCartItem>,
        val selectedItemIds: Set<Int>,
        val isLoggedIn: Boolean,
        val isPurchasing: Boolean,
        val promoCode: String?,
        val isPromoCodeApplied: Boolean,
        val promoDescription: String?,
        val promoError: String?,
        val paymentMethod: PaymentMethod?,
        val total: Double,
        val hasRestrictedItems: Boolean,
        val areRestrictionsAccepted: Boolean
    ) : CartState()
}
