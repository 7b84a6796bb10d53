package app.core.domain.model

import com.fentarix.domain.common.LatLng

/**
 * An address the user marks as a favourite from the search results.
 */
data class FavoriteAddress(
    val name: String,
    val description: String,
    val placeId: String?,
    val location: LatLng
)
