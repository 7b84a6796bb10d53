/*
 * Holds three required strings, read and written as one JSON object by its adapter.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPaymentBody(
    val paymentMethodNonce: String,
    val deviceData: String,
    val type: String
)
