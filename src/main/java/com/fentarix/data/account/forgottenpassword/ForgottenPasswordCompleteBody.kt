package com.fentarix.data.account.forgottenpassword

import com.squareup.moshi.JsonClass

/**
 * The code is sent again with the new password; the server checks it a second time.
 */
@JsonClass(generateAdapter = true)
data class ForgottenPasswordCompleteBody(val email: String, val code: String, val password: String)
