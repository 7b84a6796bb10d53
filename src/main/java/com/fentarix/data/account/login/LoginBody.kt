/*
 * Login request JSON with email, password and type, all required strings.
 */
package com.fentarix.data.account.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginBody(val email: String,
                     val password: String,
                     val type: String)
