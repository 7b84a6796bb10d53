/*
 * Extension functions that turn a searchable stop into map items. One builds a stop marker with
 * position, title and compass direction; the other builds a QuadItem from the name, position,
 * locality, favourite flag and a caller-supplied id.
 */
package com.fentarix.buses.journeyplanner

import core.transit.domain.search.SearchableSource.SearchableStopSource
import com.fentarix.buses.journeyplanner.map.QuadItem
import com.fentarix.buses.journeyplanner.map.StopMarkerItem
import com.fentarix.buses.journeyplanner.map.StopMarkerItem.CompassDirection
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

fun SearchableStopSource.toStopMarker(): StopMarkerItem {
    val markerOptions = MarkerOptions()
            .position(LatLng(location.latitude, location.longitude))
            .title(name)
    // Only these eight exact uppercase codes match; any other bearing value, such as "NNE" or "n",
    // falls back to NONE.
    val compassDirection = when (bearing) {
        "N" -> CompassDirection.NORTH
        "S" -> CompassDirection.SOUTH
        "W" -> CompassDirection.WEST
        "E" -> CompassDirection.EAST
        "NW" -> CompassDirection.NORTHWEST
        "NE" -> CompassDirection.NORTHEAST
        "SW" -> CompassDirection.SOUTHWEST
        "SE" -> CompassDirection.SOUTHEAST
        else -> CompassDirection.NONE
    }
    return StopMarkerItem(markerOptions, isFavorite, code, location, compassDirection)
}

/**
 * The id is not taken from the stop, so the caller must supply it.
 */
fun SearchableStopSource.toQuadItem(id: Int): QuadItem {
    val latLng = LatLng(location.latitude, location.longitude)
    return QuadItem(name, latLng, localityName, isFavorite, id)
}
