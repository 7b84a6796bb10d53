/*
 * Row for a favorite or searched stop. The stop code identifies the row across list updates, while
 * full field equality tells whether its content changed.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable
import com.fentarix.domain.common.LatLng

class FavoriteStopItem(
    override val name: String,
    override val localityName: String,
    override val bearing: String,
    override val indicator: String,
    override val code: String,
    override val location: LatLng,
    override val distanceInMeters: Double?,
    val addedAsFavoriteTs: Long?,
) : BottomSheetItem() {
    /**
     * Favorite status comes from whether a timestamp is present, so clearing the timestamp
     * unfavorites the stop.
     */
    override val isFavorite: Boolean
        get() = addedAsFavoriteTs != null

    /**
     * Only the code is compared here, so the same stop with a new distance still counts as the
     * same row and is updated rather than replaced.
     */
    override fun isSameItem(other: Diffable): Boolean =
        other is FavoriteStopItem && other.code == code

    /**
     * Compares every constructor field, including the distance, so a change in the user's position
     * marks the row as changed.
     */
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is FavoriteStopItem -> false
            name != other.name -> false
            localityName != other.localityName -> false
            bearing != other.bearing -> false
            indicator != other.indicator -> false
            code != other.code -> false
            location != other.location -> false
            distanceInMeters != other.distanceInMeters -> false
            addedAsFavoriteTs != other.addedAsFavoriteTs -> false
            else -> true
        }

    /**
     * Uses the same fields as equals, and null fields add 0, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + localityName.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + indicator.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + (distanceInMeters?.hashCode() ?: 0)
        result = 31 * result + (addedAsFavoriteTs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "FavoriteStopItem(" +
            "name=$name, " +
            "localityName=$localityName, " +
            "bearing=$bearing, " +
            "indicator=$indicator, " +
            "code=$code, " +
            "location=$location, " +
            "distanceInMeters=$distanceInMeters, " +
            "addedAsFavoriteTs=$addedAsFavoriteTs" +
            ")"
}
