/*
 * A list of stops and optional vehicle data under the short JSON keys "et" and "vm", plus a
 * timestamp.
 */
package com.fentarix.data.stop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class RouteContent(@Json(name = "et") val stops: List<RouteStop>,
                        @Json(name = "vm") val routeInfo: RouteInfo?,
                        val timeUtc: LocalDateTime)
