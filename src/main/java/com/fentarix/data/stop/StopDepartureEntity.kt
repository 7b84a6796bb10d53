package com.fentarix.data.stop

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * One bus leaving a stop. departureTime is the expected time when the bus is monitored, else the
 * timetabled one; delay is in minutes and only set for monitored buses.
 */
@JsonClass(generateAdapter = true)
data class StopDepartureEntity(
    val journeyRef: String,
    val lineNumber: String,
    val destinationName: String,
    val routeColor: String?,
    val routeTextColor: String?,
    val monitored: Boolean,
    val delay: Int?,
    val departureTime: LocalDateTime,
    val minutesUntilDeparture: Int,
    val times: DepartureAndArrivalTimes?
)
