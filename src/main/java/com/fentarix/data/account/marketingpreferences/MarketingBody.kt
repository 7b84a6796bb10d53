package com.fentarix.data.account.marketingpreferences

import com.squareup.moshi.JsonClass

/**
 * A null flag leaves that channel unchanged on the server.
 */
@JsonClass(generateAdapter = true)
data class MarketingBody(
    val email: Boolean?,
    val sms: Boolean?,
    val telephone: Boolean?
)
