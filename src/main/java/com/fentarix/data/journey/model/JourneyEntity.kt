/*
 * Describes one journey: start and end times, start and end points, the duration in minutes (read
 * from the JSON key "duration"), the distance, a polyline string and its list of legs. Every field
 * is non-null.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class JourneyEntity(
    val id: Int,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val startPoint: LocationEntity,
    val endPoint: LocationEntity,
    @Json(name = "duration")
    val durationMin: Int,
    val distance: Int,
    val polyline: String,
    val legs: List<JourneyLegEntity>
)
