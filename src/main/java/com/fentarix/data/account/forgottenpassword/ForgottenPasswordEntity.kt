/*
 * Response envelope: status code, success flag, a string payload and an optional error list.
 */
package com.fentarix.data.account.forgottenpassword

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgottenPasswordEntity(
    val statusCode: Int,
    val success: Boolean,
    val data: String,
    val errors: List<String>?
)
