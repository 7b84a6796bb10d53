/*
 * Carries a payment nonce and device data, with type defaulting to "googlePay".
 */
package com.fentarix.data.checkout.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleCheckoutBody(
    val paymentMethodNonce: String,
    val deviceData: String,
    val type: String = "googlePay"
)
