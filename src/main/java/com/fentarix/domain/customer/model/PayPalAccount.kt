/*
 * Holds one saved PayPal payment method; only token and isDefault are required.
 */
package com.fentarix.domain.customer.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayPalAccount(
    val token: String,
    val name: String?,
    val email: String?,
    val isDefault: Boolean
)
