/*
 * Holds a status code, a success flag, a string payload and optional error messages.
 */
package com.fentarix.data.account.changemyinformation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordEntity(
    val statusCode: Int,
    val success: Boolean,
    val data: String,
    val errors: List<String>?
)
