/*
 * Extension functions that turn PolylineSegment values into Google Maps drawing options. Each
 * segment gives one two-point line: dotted, coal-coloured and 10dp wide for walks, or solid in the
 * route colour and 6dp wide for buses. createAndAddMarkers chooses end markers from the segment's
 * position in the list: a start icon, stop circles outlined in the route colour, or a finish icon.
 */
package com.fentarix.buses.travel.route

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.annotation.DrawableRes
import app.util.dp2px
import com.fentarix.buses.common.util.fromDrawable
import com.fentarix.buses.common.util.fromVectorResource
import com.fentarix.buses.travel.BaseDirectionsViewModel
import com.goeastanglia.bus.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

/**
 * The anchor of 0.5 centres the icon on the position instead of pinning its bottom edge there.
 */
fun PolylineSegment.createMarker(context: Context, position: LatLng, @DrawableRes iconRes: Int): MarkerOptions {
    val bitmapDescriptor = fromVectorResource(context, iconRes)
    return MarkerOptions()
            .position(position)
            .icon(bitmapDescriptor)
            .anchor(0.5f, 0.5f)
}

fun PolylineSegment.createPolylineOptions(context: Context): PolylineOptions {
    val options = PolylineOptions()
    // A subtype that is neither walk nor bus gets the default colour, width and solid pattern.
    if (this is WalkRoute) {
        // Dots separated by 20-pixel gaps.
        options.pattern(listOf(Dot(), Gap(20f)))
        options.color(context.getColor(R.color.coal))
        options.width(context.resources.dp2px(10f))
    } else if (this is BusRoute) {
        options.color(color)
        options.width(context.resources.dp2px(6f))
    }
    options.add(start)
    options.add(end)
    return options
}

/**
 * Returns null for anything that is not a BusRoute. Both markers share one icon.
 */
fun PolylineSegment.createMarkers(context: Context, markerSize: BaseDirectionsViewModel.ViewState.DetailLevel): Pair<MarkerOptions, MarkerOptions>? {
    if (this is BusRoute) {
        val drawable = when (markerSize) {
            BaseDirectionsViewModel.ViewState.DetailLevel.REGULAR -> context.getDrawable(R.drawable.ic_map_route_stop_large) as GradientDrawable
            BaseDirectionsViewModel.ViewState.DetailLevel.MEDIUM -> context.getDrawable(R.drawable.ic_map_route_stop_medium) as GradientDrawable
            BaseDirectionsViewModel.ViewState.DetailLevel.SMALL -> context.getDrawable(R.drawable.ic_map_route_stop_small) as GradientDrawable
        }
        // A 3dp outline in the route colour matches the stop circles to their line.
        drawable.setStroke(context.resources.dp2px(3f).toInt(), color)
        val icon = fromDrawable(drawable)
        // zIndex 0 keeps stop circles under the start and finish icons, which use 10.
        val startMarker = MarkerOptions()
                .position(start)
                .title(startName)
                .icon(icon)
                .zIndex(0f)
                .anchor(0.5f, 0.5f)

        val endMarker = MarkerOptions()
                .position(end)
                .title(endName)
                .icon(icon)
                .zIndex(0f)
                .anchor(0.5f, 0.5f)

        return Pair(startMarker, endMarker)
    }

    return null
}

fun PolylineSegment.createAndAddMarkers(index: Int,
                                        count: Int,
                                        markerSize: BaseDirectionsViewModel.ViewState.DetailLevel,
                                        map: GoogleMap,
                                        context: Context,
                                        @DrawableRes startIcon: Int = R.drawable.ic_map_route_start,
                                        @DrawableRes endIcon: Int = R.drawable.ic_route_checkmark) {

    // Add markers to the map
    val startMarker: MarkerOptions
    val endMarker: MarkerOptions
    // The first segment only marks its start. endMarker is aliased to it so the single addMarker
    // at the end adds it. With count 1 this branch wins, so no finish icon is drawn.
    if (index == 0) {
        startMarker = createMarker(context, start, startIcon)
        startMarker.title(startName)
                .zIndex(10f)
        endMarker = startMarker
    } else if (index != count - 1) {

        // A middle segment that is not a bus returns with no markers. A bus segment marks both of
        // its ends.
        val markers = createMarkers(context, markerSize)
                ?: return

        map.addMarker(markers.first)
        endMarker = markers.second
    } else {
        // The last segment marks only its end, with the finish icon. For count 3: start icon, two
        // stop circles, then the finish icon.
        endMarker = createMarker(context, end, endIcon)
        endMarker.title(endName)
                .zIndex(10f)
    }

    map.addMarker(endMarker)
}
