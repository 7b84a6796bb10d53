package com.fentarix.buses.paymentmethods.editpaymentmethods

/**
 * The payment methods list: still loading, or its rows.
 */
sealed class ItemsState {

    object Loading : ItemsState()

    data class Content(val rows: List<PaymentMethodItem>) : ItemsState()
}
