package com.fentarix.buses.journeyplanner.map

import com.fentarix.buses.common.base.Diffable
import com.fentarix.domain.common.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * A stop drawn on the map. compassDirection is where buses from it head, which turns its icon.
 */
class StopMarkerItem(
    val markerOptions: MarkerOptions,
    val isFavorite: Boolean,
    val code: String,
    val location: LatLng,
    val compassDirection: CompassDirection
) : Diffable {

    enum class CompassDirection(val rotation: Float) {
        NORTH(0f),
        NORTHEAST(45f),
        EAST(90f),
        SOUTHEAST(135f),
        SOUTH(180f),
        SOUTHWEST(225f),
        WEST(270f),
        NORTHWEST(315f),
        NONE(0f)
    }

    /**
     * The stop code identifies the marker. equals leaves the MarkerOptions out (they compare by
     * identity), so a rebuilt but unchanged marker is not redrawn.
     */
    override fun isSameItem(other: Diffable): Boolean = other is StopMarkerItem && other.code == code

    override fun equals(other: Any?): Boolean =
        other is StopMarkerItem && other.code == code && other.isFavorite == isFavorite &&
            other.location == location && other.compassDirection == compassDirection

    override fun hashCode(): Int = code.hashCode()
}
