package com.fentarix.data.account.user

import com.fentarix.data.wallet.model.RecipientEntity
import com.squareup.moshi.JsonClass

/**
 * data is null (and success false) when no activated account uses the address.
 */
@JsonClass(generateAdapter = true)
data class CheckEmailResponse(
    val success: Boolean,
    val data: RecipientEntity?,
    val message: String?
)
