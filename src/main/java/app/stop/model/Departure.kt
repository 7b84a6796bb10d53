package app.stop.model

import org.threeten.bp.LocalDateTime

/**
 * One bus leaving a stop, as the departure board shows it. Colours are "#rrggbb"; delay is in
 * minutes and null for buses that are not monitored.
 */
data class Departure(
    val journeyRef: String,
    val lineNumber: String,
    val destinationName: String,
    val routeColor: String,
    val routeTextColor: String,
    val monitored: Boolean,
    val delay: Long?,
    val departureTime: LocalDateTime,
    val minutesUntilDeparture: Long
)
