/*
 * Wraps a single required string field named data.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentTokenResponse(val data: String)
