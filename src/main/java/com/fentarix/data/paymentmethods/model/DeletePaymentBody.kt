/*
 * Holds a token and device data, both required strings for JSON serialization.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeletePaymentBody(
    val token: String,
    val deviceData: String
)
