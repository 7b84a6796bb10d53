package core.transit.domain.favorites

import app.util2.MyPlacesTypeWithIndex
import com.fentarix.domain.common.LatLng

/**
 * What the favourites and My Places rows are built from.
 */
sealed class FavoriteSource {

    data class FavoriteStopSource(
        val name: String,
        val localityName: String,
        val bearing: String,
        val indicator: String,
        val code: String,
        val location: LatLng,
        val addedAsFavoriteTs: Long?
    ) : FavoriteSource()

    /**
     * A favourite address; distance is in metres and null while no position is known.
     */
    data class FavoriteRouteSource(
        val name: String,
        val description: String,
        val placeId: String?,
        val location: LatLng,
        val addedAsFavoriteTs: Long?,
        val addedAsRecentSearchTs: Long?,
        val myPlacesType: String?,
        val myPlacesIndex: Int?,
        val distance: Int?
    ) : FavoriteSource()

    /**
     * A journey planned before; either end may lack a position.
     */
    data class RecentJourneySource(
        val id: String,
        val originName: String,
        val originLocation: LatLng?,
        val destinationName: String,
        val destinationLocation: LatLng?,
        val isFavorite: Boolean
    ) : FavoriteSource()

    /**
     * A place saved in one of the My Places slots; subtitle is the line shown under its name.
     */
    data class PlaceSource(
        val name: String,
        val subtitle: String?,
        val location: LatLng,
        val typeWithIndex: MyPlacesTypeWithIndex
    ) : FavoriteSource()
}
