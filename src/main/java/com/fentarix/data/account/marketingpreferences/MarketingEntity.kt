package com.fentarix.data.account.marketingpreferences

import com.squareup.moshi.JsonClass

/**
 * data holds all three channels as the server has them after the update.
 */
@JsonClass(generateAdapter = true)
data class MarketingEntity(
    val statusCode: Int,
    val success: Boolean,
    val data: MarketingPreferencesEntity?,
    val errors: List<String>?
)
