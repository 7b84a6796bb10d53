/*
 * Carries an optional payment token, an optional nonce and required device data for checkout.
 */
package com.fentarix.data.checkout.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegularCheckoutBody(
    val paymentMethodToken: String?,
    val paymentMethodNonce: String?,
    val deviceData: String
)
