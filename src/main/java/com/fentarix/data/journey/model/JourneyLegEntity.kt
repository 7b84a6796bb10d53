/*
 * Describes one leg of a journey: times, transport mode (JSON key "mode"), start and end points,
 * duration in minutes (key "duration"), distance and a polyline string. The fields from
 * numberOfStops onward are nullable. They include the line, the agency, the headsign (key
 * "headsign"), the trip ID, the stops and the segments.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class JourneyLegEntity(
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    @Json(name = "mode")
    val transportMode: TransportMode,
    val startPoint: LocationEntity,
    val endPoint: LocationEntity,
    @Json(name = "duration")
    val durationMin: Int,
    val distance: Int,
    val polyline: String,
    val numberOfStops: Int?,
    val line: RouteEntity?,
    val agency: AgencyEntity?,
    @Json(name = "headsign")
    val headSign: String?,
    val tripId: String? ,
    val stops: List<LocationEntity>?,
    val segments: List<SegmentEntity>?
)
