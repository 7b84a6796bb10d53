package com.fentarix.domain.journey.model

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * The entry point for building the `Journey` from a JSON document is `JourneyJsonAdapter`
 * @property id the ID of this journey
 * @property startTime the start time of this journey
 * @property endTime the end time of this journey
 * @property startPoint the start point of this journey
 * @property endPoint the end point of this journey
 * @property duration the duration of this journey
 * @property distance the distance of this journey
 * @property polyline the polyline representation of this journey on a map
 * @property legs a list of [JourneyLeg]
 * @property tickets a [JourneyTickets] that describes the possible tickets for this journey
 */
@JsonClass(generateAdapter = true)
data class Journey(
    val id: Int,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val startPoint: JourneyLocation,
    val endPoint: JourneyLocation,
    val duration: Int,
    val distance: Int,
    val polyline: String,
    val legs: List<JourneyLeg>,
    val tickets: JourneyTickets
) {
    /**
     * The name of the bus stop that this journey will get to.
     * The lookup strategy is by going through the legs in reverse order
     * and taking the end point of the first leg with `transportMode` = `BUS`.
     * An empty string will be returned when no bus stop/transport mode can be found
     */
    val busStopName: String
        get() = findBusStopName()

    private fun findBusStopName() = legs
        .findLast { leg -> leg.transportMode == JourneyMode.BUS }
        ?.endPoint?.name.orEmpty()
}
