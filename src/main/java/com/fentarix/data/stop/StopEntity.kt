package com.fentarix.data.stop

import com.squareup.moshi.JsonClass

/**
 * A bus stop as listed in the bundled stops.json and in the server's stop list. code is the
 * stop's ATCO code.
 */
@JsonClass(generateAdapter = true)
data class StopEntity(
    val code: String,
    val name: String,
    val localityName: String,
    val latitude: Double,
    val longitude: Double,
    val bearing: String,
    val indicator: String,
    val priority: Double
)
