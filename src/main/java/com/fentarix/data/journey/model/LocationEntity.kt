package com.fentarix.data.journey.model

import com.squareup.moshi.JsonClass
import k.c.a.h_2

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
    val scheduledArrival: h_2?,
    val expectedArrival: h_2?,
    val scheduledDeparture: h_2?,
    val expectedDeparture: h_2?
)
