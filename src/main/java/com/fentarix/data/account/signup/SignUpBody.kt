/*
 * Holds the seven sign-up fields sent as one JSON object. Its three flags travel under JSON names
 * that differ from their property names.
 */
package com.fentarix.data.account.signup

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpBody(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    @Json(name = "marketingNotifications") val isMarketingNewsAccepted: Boolean,
    @Json(name = "disruptionNotifications") val isServiceUpdates: Boolean,
    @Json(name = "overSixteen") val isOverSixteen: Boolean
)
