/*
 * Turns a journey's legs into one flat list of map segments, keeping leg order. Walk legs give one
 * WalkRoute per leg segment. Bus legs give BusRoute pieces from the leg start to the first stop,
 * from the last stop to the leg end, and between each pair of neighbouring stops. Legs of any
 * other mode add nothing.
 */
package com.fentarix.buses.travel.preview

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.fentarix.buses.travel.route.BusRoute
import com.fentarix.buses.travel.route.PolylineSegment
import com.fentarix.buses.travel.route.WalkRoute
import com.fentarix.domain.journey.model.Journey
import com.fentarix.domain.journey.model.JourneyLeg
import com.fentarix.domain.journey.model.JourneyLocation
import com.fentarix.domain.journey.model.JourneyMode
import com.fentarix.domain.journey.model.JourneySegment
import com.goeastanglia.bus.R
import com.google.android.gms.maps.model.LatLng

class JourneyPolylineComposer(private val context: Context) {

    private fun createBusRoute(locations: Pair<JourneyLocation, JourneyLocation>,
                               leg: JourneyLeg): BusRoute {
        val (start, end) = locations
        val startPosition = LatLng(start.location.latitude, start.location.longitude)
        val startTitle = start.name
        val endPosition = LatLng(end.location.latitude, end.location.longitude)
        val endTitle = end.name

        // A null line colour falls back to the coal resource. A colour string that
        // Color.parseColor cannot read throws out of this method.
        val color = leg.line?.color
        val lineColor = color?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(context, R.color.coal)

        return BusRoute(startPosition, startTitle, endPosition, endTitle, lineColor)
    }

    private fun createWalkRoute(segment: JourneySegment): WalkRoute = WalkRoute(
        LatLng(segment.startPoint.location.latitude, segment.startPoint.location.longitude),
        segment.startPoint.name,
        LatLng(segment.endPoint.location.latitude, segment.endPoint.location.longitude),
        segment.endPoint.name)

    private fun createBusRoutes(leg: JourneyLeg): List<BusRoute> {
        val routes = mutableListOf<BusRoute>()
        // A single stop adds two pieces here: start to that stop, and that stop to the end.
        leg.stops?.firstOrNull()?.let { createBusRoute(Pair(leg.startPoint, it), leg)?.run { routes.add(this) } }
        leg.stops?.lastOrNull()?.let { createBusRoute(Pair(it, leg.endPoint), leg)?.run { routes.add(this) } }

        // The list is empty here only when stops is null or empty. With platform equal to 1, the
        // leg then still draws as one straight start-to-end piece.
        val walk = leg.platform == 1
        if (walk && routes.isEmpty()) {
            routes.add(createBusRoute(Pair(leg.startPoint, leg.endPoint), leg))
        }

        // Appended after the two end pieces, so the order is not geographic. For stops [A,B,C] the
        // list is start→A, C→end, A→B, B→C. A single stop zips to nothing.
        val busRoutes = leg.stops?.zipWithNext()?.map {
            createBusRoute(it, leg)
        } ?: emptyList()

        routes.addAll(busRoutes)
        return routes
    }

    private fun createWalkRoutes(leg: JourneyLeg): List<WalkRoute> =
            leg.segments?.map { createWalkRoute(it) } ?: emptyList()

    fun createRoutes(journey: Journey): List<PolylineSegment> =
            journey.legs.map { leg ->
                when (leg.transportMode) {
                    JourneyMode.WALK -> createWalkRoutes(leg)
                    JourneyMode.BUS -> createBusRoutes(leg)
                    else -> emptyList()
                }
            }.flatten()
}
