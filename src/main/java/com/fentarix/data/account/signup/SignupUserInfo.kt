/*
 * Holds the sign-up response payload; both of its strings may be null.
 */
package com.fentarix.data.account.signup

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignupUserInfo(
    val activatedAt: String?,
    val token: String?
)
