package com.fentarix.data.stop

import b.q.a.JsonClass
import k.c.a.h_2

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
        val aimedArrivalUTC: h_2?,
        val expectedArrivalUTC: h_2?,
        val aimedDepartureUTC: h_2?,
        val expectedDepartureUTC: h_2?
) {
    /**
     * True only when the best departure is strictly before the given time. An equal time, or no
     * time at all, counts as not passed.
     */
    fun hasPassed(currentTimeUTC: h_2): Boolean {
        val departure = bestDepartureUTC ?: return false
        return departure <= currentTimeUTC && departure < currentTimeUTC
    }

    /**
     * Takes the first non-null time in this order, and is null when all four are null.
     */
    val bestDepartureUTC: h_2?
        get() = listOf(
                expectedDepartureUTC,
                aimedDepartureUTC,
                expectedArrivalUTC,
                aimedArrivalUTC
        ).firstOrNull { it != null }
}
