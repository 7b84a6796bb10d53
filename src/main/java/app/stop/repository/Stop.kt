package app.stop.repository

import com.fentarix.domain.common.LatLng

/**
 * A bus stop with the marks the user set on it. code is the stop's ATCO code.
 */
data class Stop(
    val code: String,
    val name: String,
    val localityName: String,
    val latitude: Double,
    val longitude: Double,
    val bearing: String,
    val indicator: String,
    val priority: Double,
    val addedAsFavoriteTs: Long?,
    val addedAsRecentSearchTs: Long?,
    val myPlacesType: String?,
    val myPlacesIndex: Int?
) {
    val location: LatLng
        get() = LatLng(latitude, longitude)

    val isFavourite: Boolean
        get() = addedAsFavoriteTs != null

    val isRecentSearch: Boolean
        get() = addedAsRecentSearchTs != null
}
