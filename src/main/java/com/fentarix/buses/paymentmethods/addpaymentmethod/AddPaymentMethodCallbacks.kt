package com.fentarix.buses.paymentmethods.addpaymentmethod

import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodViewModel.BillingAddress
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodViewModel.CreditCard

/**
 * The steps of adding a card, reported by the card and billing address forms to their activity.
 */
interface AddPaymentMethodCallbacks {

    fun onCardDetailsEntered(card: CreditCard)

    /**
     * The card form is done; the billing address comes next.
     */
    fun onCardDetailsConfirmed()

    fun setBillingAddress(address: BillingAddress)

    /**
     * Card and address are complete; the card is tokenised and saved.
     */
    fun submit()
}
