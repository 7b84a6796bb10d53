/*
 * Bus stop row for a search list: rows match by stop code, and content compares only distance and
 * favourite state.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable
import com.fentarix.domain.common.LatLng

data class SearchableStopItem(
    override val name: String,
    override val localityName: String,
    override val bearing: String,
    override val indicator: String,
    override val location: LatLng,
    override val distanceInMeters: Double?,
    override val code: String,
    val addedAsFavoriteTs: Long?
) : BottomSheetItem() {

    override fun isSameItem(other: Diffable): Boolean = (other as? SearchableStopItem)?.code == code

    /**
     * Only distance and favourite state are compared, so a row that differs just in name or
     * indicator counts as unchanged.
     */
    override fun isEqualTo(other: Diffable): Boolean = when (other) {
        is SearchableStopItem -> other.distanceInMeters == distanceInMeters && other.isFavorite == isFavorite
        else -> false
    }

    override val isFavorite: Boolean
        get() = addedAsFavoriteTs != null
}
