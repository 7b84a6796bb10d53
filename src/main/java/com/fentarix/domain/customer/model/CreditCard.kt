package com.fentarix.domain.customer.model

import com.squareup.moshi.JsonClass

/**
 * prefix is the card's first digits (BIN) when known; token identifies the saved method. The expiry's
 * month and year are null when unknown.
 */
@JsonClass(generateAdapter = true)
data class CreditCard(
    val token: String,
    val name: String?,
    val prefix: String?,
    val lastFour: String?,
    val brand: String?,
    val isDefault: Boolean,
    val expirationMonth: String? = null,
    val expirationYear: String? = null
)
