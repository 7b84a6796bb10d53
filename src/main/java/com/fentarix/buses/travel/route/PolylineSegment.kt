package com.fentarix.buses.travel.route

import androidx.annotation.ColorInt
import com.google.android.gms.maps.model.LatLng

/**
 * One straight piece of a planned journey's route on the map, from start to end.
 */
sealed class PolylineSegment {
    abstract val start: LatLng
    abstract val startName: String?
    abstract val end: LatLng
    abstract val endName: String?
}

/**
 * Between two stops of a bus leg, drawn in the line's colour.
 */
data class BusRoute(
    override val start: LatLng,
    override val startName: String?,
    override val end: LatLng,
    override val endName: String?,
    @ColorInt val color: Int
) : PolylineSegment()

/**
 * A walk, drawn dotted.
 */
data class WalkRoute(
    override val start: LatLng,
    override val startName: String?,
    override val end: LatLng,
    override val endName: String?
) : PolylineSegment()
