/*
 * Carries a required token string and an optional unique number identifier.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewPaymentToken(val token: String, val uniqueNumberIdentifier: String?)
