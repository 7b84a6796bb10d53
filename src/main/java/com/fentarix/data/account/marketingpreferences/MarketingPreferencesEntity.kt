/*
 * All three flags are required, unlike MarketingBody, where each may be null.
 */
package com.fentarix.data.account.marketingpreferences

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingPreferencesEntity(
    val email: Boolean,
    val sms: Boolean,
    val telephone: Boolean
)
