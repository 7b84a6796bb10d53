/*
 * A vehicle's references, its location, its progress along the stops, its destination and its
 * route details, all required; toString is written out by hand instead of using the data class
 * default.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteInfo(
        val ref: String,
        val vehicleRef: String,
        val lineRef: String,
        val geo: BusLocation,
        val stopProgress: Double,
        val destination: Destination,
        val routeInformation: RouteInformation) {

    override fun toString(): String {
        return "RouteInfo(ref=" + ref + ", vehicleRef=" + vehicleRef + ", lineRef=" + lineRef + "" + geo +
                ", stopProgress=" + stopProgress + ", destination=" + destination +
                ", routeInformation=" + routeInformation + ")"
    }
}
