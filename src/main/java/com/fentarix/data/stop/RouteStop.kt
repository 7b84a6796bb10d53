/*
 * Describes one stop on a route with scheduled and live times, and tells whether the stop has
 * passed using its best known time.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class RouteStop(
        val lineRef: String,
        val direction: String,
        val stopAtco: String,
        val stopName: String,
        val timingPoint: Boolean,
        val isDelayed: Boolean,
        val delay: Int?,
        val longitude: Double,
        val latitude: Double,
        val aimedArrivalUTC: LocalDateTime?,
        val expectedArrivalUTC: LocalDateTime?,
        val aimedDepartureUTC: LocalDateTime?,
        val expectedDepartureUTC: LocalDateTime?
) {
    /**
     * Returns false when no time is known or when the best time equals currentTimeUTC; only a
     * strictly earlier time counts as passed.
     */
    fun hasPassed(currentTimeUTC: LocalDateTime): Boolean {
        val departure = bestDepartureUTC ?: return false
        return departure <= currentTimeUTC && departure < currentTimeUTC
    }

    /**
     * Prefers departure over arrival and live over scheduled, so a stop with only an arrival time
     * still yields a time.
     */
    val bestDepartureUTC: LocalDateTime?
        get() = listOf(
                expectedDepartureUTC,
                aimedDepartureUTC,
                expectedArrivalUTC,
                aimedArrivalUTC
        ).firstOrNull { it != null }
}
