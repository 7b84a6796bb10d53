package com.fentarix.data.journey.model

import b.q.a.Json
import b.q.a.JsonClass
import k.c.a.LocalDateTime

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
