/*
 * Reply carrying a required success flag and an optional message string.
 */
package com.fentarix.data.account.signupresend

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpResendActivationEntity(
    val success: Boolean,
    val message: String?
)
