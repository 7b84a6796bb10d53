/*
 * Holds the single RouteContent object of a stop's route reply.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopRouteResponse(val content: RouteContent)
