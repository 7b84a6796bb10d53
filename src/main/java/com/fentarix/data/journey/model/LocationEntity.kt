package com.fentarix.data.journey.model

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * Represents a location along a route.
 *
 * Contains basic information such as name and geographic coordinates.
 */
@JsonClass(generateAdapter = true)
data class LocationEntity(
    val latitude: Float,
    val longitude: Float,
    val name: String?,
    val stopId: String?,
    val stopCode: String?,
    val stopIndex: Int?,
    val stopSequence: Int?,
    val scheduledArrival: LocalDateTime?,
    val expectedArrival: LocalDateTime?,
    val scheduledDeparture: LocalDateTime?,
    val expectedDeparture: LocalDateTime?
)
