/*
 * Request JSON holding the single email field, converted by
 * ForgottenPasswordRequestBodyJsonAdapter.
 */
package com.fentarix.data.account.forgottenpassword

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgottenPasswordRequestBody(val email: String)
