package com.fentarix.domain.journey.model

import com.fentarix.domain.common.LatLng
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * A point of a journey: where a leg or segment starts or ends, or a stop on the way. stopId and
 * the times are set only for bus stops.
 */
@JsonClass(generateAdapter = true)
data class JourneyLocation(
    val name: String,
    val location: LatLng,
    val stopId: String?,
    val scheduledArrival: LocalDateTime?,
    val expectedArrival: LocalDateTime?,
    val scheduledDeparture: LocalDateTime?,
    val expectedDeparture: LocalDateTime?
)
