package com.fentarix.domain.journey.model

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * Data from each leg of the journey
 * @property startTime the start time of this leg
 * @property startPoint the start point of this leg
 * @property endTime the end time of this leg
 * @property endPoint the end point of this leg
 * @property transportMode the transport mode of this leg
 * @property duration the duration of this leg
 * @property distance the distance of this leg
 * @property platform the platform this leg will be getting its transport mode, can be `null`
 * @property line the [JourneyRoute] this leg will take, can be `null`
 * @property headSign the direction of travel, can be `null`
 * @property tripId trip ID
 * @property stops the stops along this leg, can be `null`
 * @property segments the segments along this leg, can be `null`
 */
@JsonClass(generateAdapter = true)
data class JourneyLeg(
    val startTime: LocalDateTime,
    val startPoint: JourneyLocation,
    val endTime: LocalDateTime,
    val endPoint: JourneyLocation,
    val transportMode: JourneyMode,
    val duration: Int,
    val distance: Int,
    val platform: Int?,
    val line: JourneyRoute?,
    val headSign: String?,
    val tripId: String,
    val stops: List<JourneyLocation>?,
    val segments: List<JourneySegment>?
) {
    override fun toString(): String =
        "JourneyLeg(startTime=$startTime, startPoint=$startPoint, endTime=$endTime, endPoint=$endPoint" +
            ", transportMode=$transportMode, duration=$duration, distance=$distance$platform, line=$line" +
            ", headSign=$headSign, tripId=$tripId, stops=$stops, segments=$segments)"
}
