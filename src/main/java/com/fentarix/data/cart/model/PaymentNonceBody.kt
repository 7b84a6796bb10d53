package com.fentarix.data.cart.model

import com.squareup.moshi.JsonClass

/**
 * Asks for a one-time nonce for a saved payment method, to pay for the basket with it.
 */
@JsonClass(generateAdapter = true)
data class PaymentNonceBody(val paymentMethodToken: String)
