package com.fentarix.data.ticket

import com.squareup.moshi.JsonClass

/**
 * Dates and times are kept as the server's strings.
 */
@JsonClass(generateAdapter = true)
data class PersistableTicketsValidityPeriod(
    val id: Int,
    val label: String?,
    val startDate: String?,
    val endDate: String?,
    val startTime: String?,
    val endTime: String?
)
