/*
 * Holds an email and a code, both required, which its Moshi adapter writes as a two-key JSON
 * object.
 */
package com.fentarix.data.account.forgottenpassword

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgottenPasswordCodeBody(val email: String, val code: String)
