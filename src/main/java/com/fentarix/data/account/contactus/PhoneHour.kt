package com.fentarix.data.account.contactus

import com.squareup.moshi.JsonClass

/**
 * daysOpen is a day name ("Monday"), times are "HH:mm:ss". A day without hours has null times.
 */
@JsonClass(generateAdapter = true)
data class PhoneHour(
    val daysOpen: String,
    val startTime: String?,
    val timeTo: String?
)
