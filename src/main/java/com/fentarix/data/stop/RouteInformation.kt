/*
 * Holds the two required colour strings of a route for JSON mapping.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteInformation(
        val routeColor: String,
        val routeTextColor: String
)
