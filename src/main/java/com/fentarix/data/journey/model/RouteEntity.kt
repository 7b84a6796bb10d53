/*
 * Describes a route with six optional strings: names, an identifier and two colours, any of which
 * may be null.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteEntity(
    val route: String?,
    val routeShortName: String?,
    val routeLongName: String?,
    val routeId: String?,
    val routeColor: String?,
    val routeTextColor: String?
)
