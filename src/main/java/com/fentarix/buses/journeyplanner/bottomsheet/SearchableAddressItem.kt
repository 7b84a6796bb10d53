/*
 * Address row for a search list, matched by its location and compared for content over all its
 * fields.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable
import com.fentarix.domain.common.LatLng

data class SearchableAddressItem(
    val name: String,
    val description: String,
    val placeId: String?,
    val location: LatLng,
    val distanceInMeters: Double?,
    val addedAsFavoriteTs: Long?,
    val addedAsRecentSearchTs: Long?,
    val myPlacesType: String?,
    val myPlacesIndex: Int?
) : Diffable {

    /**
     * Two addresses at the same LatLng count as one item even if their names differ.
     */
    override fun isSameItem(other: Diffable): Boolean = (other as? SearchableAddressItem)?.location == location

    override fun isEqualTo(other: Diffable): Boolean = other == this

    val isAddedAsFavorite get() = addedAsFavoriteTs != null
}
