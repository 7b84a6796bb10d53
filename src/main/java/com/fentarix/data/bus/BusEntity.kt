package com.fentarix.data.bus

import com.fentarix.data.stop.BusLocation
import com.fentarix.data.stop.Destination
import com.fentarix.data.stop.RouteInformation
import com.squareup.moshi.JsonClass

/**
 * A bus running near the asked position. geo is where it is now, distance how far (metres) it is
 * from that position.
 */
@JsonClass(generateAdapter = true)
data class BusEntity(
    val journeyRef: String,
    val vehicleRef: String,
    val lineRef: String,
    val direction: String,
    val geo: BusLocation,
    val stopProgress: Double,
    val destination: Destination,
    val routeInformation: RouteInformation,
    val distance: Int,
    val nextStopAtco: String?,
    val nextStopName: String?
)
