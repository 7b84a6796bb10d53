package com.fentarix.data.account.changemyinformation

import com.squareup.moshi.JsonClass

/**
 * data holds the confirmed email address.
 */
@JsonClass(generateAdapter = true)
data class ConfirmChangeEmailEntity(
    val statusCode: Int,
    val success: Boolean,
    val data: String,
    val errors: List<String>?
)
