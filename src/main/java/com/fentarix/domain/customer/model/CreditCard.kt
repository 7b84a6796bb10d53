package com.fentarix.domain.customer.model

import com.squareup.moshi.JsonClass

/**
 * prefix is the card's first digits (BIN) when known; token identifies the saved method.
 */
@JsonClass(generateAdapter = true)
data class CreditCard(
    val token: String,
    val name: String?,
    val prefix: String?,
    val lastFour: String?,
    val brand: String?,
    val isDefault: Boolean
)
