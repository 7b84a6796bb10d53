package com.fentarix.domain.journey.model

import com.squareup.moshi.JsonClass

/**
 * The line a bus leg takes. route is the line number shown; colours are "#rrggbb".
 */
@JsonClass(generateAdapter = true)
data class JourneyRoute(
    val route: String?,
    val color: String?,
    val textColor: String?,
    val longName: String?,
    val shortName: String?
)
