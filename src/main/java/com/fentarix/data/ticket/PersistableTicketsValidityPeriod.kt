package com.fentarix.data.ticket

import com.squareup.moshi.JsonClass

/**
 * When a ticket may be used: recurringDays holds one '1'/'0' per weekday from Monday. Dates and
 * times are kept as the server's strings.
 */
@JsonClass(generateAdapter = true)
data class PersistableTicketsValidityPeriod(
    val validityId: Int,
    val recurringDays: String?,
    val dateFrom: String?,
    val timeFrom: String?,
    val dateTo: String?,
    val timeTo: String?
)
