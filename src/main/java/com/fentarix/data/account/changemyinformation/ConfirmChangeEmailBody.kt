package com.fentarix.data.account.changemyinformation

import com.squareup.moshi.JsonClass

/**
 * The new address goes with the code that was emailed to it, so the server can match the pending
 * change.
 */
@JsonClass(generateAdapter = true)
data class ConfirmChangeEmailBody(val email: String, val code: String)
