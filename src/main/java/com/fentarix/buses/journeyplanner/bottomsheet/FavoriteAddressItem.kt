/*
 * Describes a saved or recently searched address as a bottom-sheet row, with hand-written equals,
 * hashCode and toString covering all nine constructor properties. Content equality compares every
 * field, while isSameItem matches rows by location alone. So two items with the same LatLng but a
 * different name or distance count as one row whose content changed.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable
import com.fentarix.domain.common.LatLng

class FavoriteAddressItem(
    val name: String,
    val description: String,
    val placeId: String?,
    val location: LatLng,
    val addedAsFavoriteTs: Long?,
    val addedAsRecentSearchTs: Long?,
    val myPlacesType: String?,
    val myPlacesIndex: Int?,
    val distance: Int?
) : Diffable {
    /**
     * True only when a favourite timestamp is set; an item with only addedAsRecentSearchTs set is
     * not a favourite.
     */
    val isFavorite
        get() = addedAsFavoriteTs != null

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is FavoriteAddressItem -> false
        else ->
            name == other.name &&
                    description == other.description &&
                    placeId == other.placeId &&
                    location == other.location &&
                    addedAsFavoriteTs == other.addedAsFavoriteTs &&
                    addedAsRecentSearchTs == other.addedAsRecentSearchTs &&
                    myPlacesType == other.myPlacesType &&
                    myPlacesIndex == other.myPlacesIndex &&
                    distance == other.distance
    }

    /**
     * Folds the same nine fields as equals with the multiplier 31, using 0 for each null, so equal
     * items always hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (placeId?.hashCode() ?: 0)
        result = 31 * result + location.hashCode()
        result = 31 * result + (addedAsFavoriteTs?.hashCode() ?: 0)
        result = 31 * result + (addedAsRecentSearchTs?.hashCode() ?: 0)
        result = 31 * result + (myPlacesType?.hashCode() ?: 0)
        result = 31 * result + (myPlacesIndex?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        return result
    }

    /**
     * Matching on location only means a renamed address at the same coordinates is treated as the
     * same row.
     */
    override fun isSameItem(item: Diffable) =
        item is FavoriteAddressItem && item.location == location

    override fun toString(): String {
        return "FavoriteAddressItem(" +
                "name=$name, " +
                "description=$description, " +
                "placeId=$placeId, " +
                "location=$location, " +
                "addedAsFavoriteTs=$addedAsFavoriteTs, " +
                "addedAsRecentSearchTs=$addedAsRecentSearchTs, " +
                "myPlacesType=$myPlacesType, " +
                "myPlacesIndex=$myPlacesIndex, " +
                "distance=$distance" +
                ')'
    }
}
