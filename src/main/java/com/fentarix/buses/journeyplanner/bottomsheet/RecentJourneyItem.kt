/*
 * Row for a past origin-to-destination journey. The id decides whether two rows are the same item,
 * and all fields decide whether the content changed, so toggling the favorite flag updates the row
 * in place.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable
import com.fentarix.domain.common.LatLng

class RecentJourneyItem(
    val id: String,
    val originName: String,
    val originLocation: LatLng?,
    val destinationName: String,
    val destinationLocation: LatLng?,
    val isFavorite: Boolean,
) : Diffable {
    /**
     * Only the id is compared, so a renamed origin or destination still keeps the same row.
     */
    override fun isSameItem(other: Diffable): Boolean = other is RecentJourneyItem && other.id == id

    /**
     * Compares all six fields; the locations may be null on either side.
     */
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is RecentJourneyItem -> false
            id != other.id -> false
            originName != other.originName -> false
            originLocation != other.originLocation -> false
            destinationName != other.destinationName -> false
            destinationLocation != other.destinationLocation -> false
            isFavorite != other.isFavorite -> false
            else -> true
        }

    /**
     * The locations add 0 when null and the favorite flag adds 1 or 0, matching the fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + originName.hashCode()
        result = 31 * result + (originLocation?.hashCode() ?: 0)
        result = 31 * result + destinationName.hashCode()
        result = 31 * result + (destinationLocation?.hashCode() ?: 0)
        result = 31 * result + (if (isFavorite) 1 else 0)
        return result
    }

    override fun toString(): String =
        "RecentJourneyItem(" +
            "id=$id, " +
            "originName=$originName, " +
            "originLocation=$originLocation, " +
            "destinationName=$destinationName, " +
            "destinationLocation=$destinationLocation, " +
            "isFavorite=$isFavorite" +
            ")"
}
