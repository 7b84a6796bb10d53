/*
 * Saved bank account: token and isDefault are required, and the other details may be null.
 */
package com.fentarix.domain.customer.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankAccount(
    val token: String,
    val name: String?,
    val bankName: String?,
    val last4: String?,
    val brand: String?,
    val isDefault: Boolean
)
