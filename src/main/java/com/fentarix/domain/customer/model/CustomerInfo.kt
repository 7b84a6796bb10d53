package com.fentarix.domain.customer.model

import com.squareup.moshi.JsonClass

/**
 * The payment methods saved with the customer's Braintree account, as GET api/customer sends them.
 */
@JsonClass(generateAdapter = true)
data class CustomerInfo(
    val creditCards: List<CreditCard>,
    val payPalAccounts: List<PayPalAccount>,
    val bankAccounts: List<BankAccount>
)
