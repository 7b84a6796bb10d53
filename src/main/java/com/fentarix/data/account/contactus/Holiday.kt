package com.fentarix.data.account.contactus

import com.squareup.moshi.JsonClass

/**
 * date is "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"; times are "HH:mm:ss", null when closed all day.
 */
@JsonClass(generateAdapter = true)
data class Holiday(
    val date: String,
    val startTime: String?,
    val timeTo: String?
)
