/*
 * Models the sign-up response: an optional status and errors list, a required success flag and a
 * data payload.
 */
package com.fentarix.data.account.signup

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpEntity(
    val status: String?,
    val success: Boolean,
    @Json(name = "data") val userInfo: SignupUserInfo,
    val errors: List<String>?
)
