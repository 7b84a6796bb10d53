/*
 * Splits a searchable item into a stop and an address as a sealed hierarchy, so a when over
 * SearchableSource needs only these two branches.
 */
package core.transit.domain.search

import com.fentarix.domain.common.LatLng

/**
 * A search result or recent search: a bus stop or an address.
 */
sealed class SearchableSource {

    data class SearchableStopSource(
        val name: String,
        val localityName: String,
        val bearing: String,
        val indicator: String,
        val code: String,
        val location: LatLng,
        val addedAsFavoriteTs: Long?
    ) : SearchableSource() {
        /**
         * Computed on each read, not stored: any timestamp, including 0, counts as favourite, and
         * only null does not.
         */
        val isFavorite: Boolean
            get() = addedAsFavoriteTs != null
    }

    data class AddressEntity(
        val name: String,
        val description: String,
        val placeId: String?,
        val location: LatLng,
        val addedAsFavoriteTs: Long?,
        val addedAsRecentSearchTs: Long?,
        val myPlacesType: String?,
        val myPlacesIndex: Int?
    ) : SearchableSource()
}
