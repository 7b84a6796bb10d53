package com.fentarix.data.account.user

import com.squareup.moshi.JsonClass

/**
 * The account as the server holds it; the flags fill the local user row.
 */
@JsonClass(generateAdapter = true)
data class UserEntity(
    val id: Int,
    val accountId: Int,
    val customerId: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val displayName: String?,
    val activated: Boolean,
    val blocked: Boolean,
    val restricted: Boolean,
    val registered: Boolean,
    val termsAccepted: Boolean,
    val overSixteen: Boolean,
    val newsAccepted: Boolean,
    val travelUpdatesAccepted: Boolean,
    val walletUpdatesAccepted: Boolean
)
