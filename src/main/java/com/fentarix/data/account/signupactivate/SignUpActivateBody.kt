package com.fentarix.data.account.signupactivate

import com.squareup.moshi.JsonClass

/**
 * The 4-digit code from the activation email, as typed.
 */
@JsonClass(generateAdapter = true)
data class SignUpActivateBody(val code: String)
