/*
 * Maps domain favorite sources to bottom-sheet rows, keeping their input order. Stops become
 * FavoriteStopItem with a distance measured from the current location, routes become
 * FavoriteAddressItem, and recent journeys become RecentJourneyItem. Any other source type is
 * dropped.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.common.distanceBetweenInMeters
import core.transit.domain.favorites.FavoriteSource

/**
 * An empty input gives an empty list, and the output can be shorter than the input when some
 * sources are skipped.
 */
fun List<FavoriteSource>.toFavoriteItems(currentLocation: LatLng?): List<Diffable> {
    val favoriteItems = mutableListOf<Diffable>()

    forEach {
        val mappedOption =
            when (it) {
                is FavoriteSource.FavoriteStopSource -> it.toFavoriteStopItem(currentLocation)
                is FavoriteSource.FavoriteRouteSource -> it.toFavoriteRouteItem()
                is FavoriteSource.RecentJourneySource -> it.toRecentJourneyItem()
                else -> null
            }

        // A null from the else branch is skipped, so no placeholder row is added.
        mappedOption?.let(favoriteItems::add)
    }

    return favoriteItems
}

/**
 * When currentLocation is null, distanceInMeters stays null instead of being zero.
 */
private fun FavoriteSource.FavoriteStopSource.toFavoriteStopItem(currentLocation: LatLng?): FavoriteStopItem =
    FavoriteStopItem(
        name = name,
        localityName = localityName,
        bearing = bearing,
        indicator = indicator,
        code = code,
        location = location,
        distanceInMeters = currentLocation?.let { it.distanceBetweenInMeters(location) },
        addedAsFavoriteTs = addedAsFavoriteTs,
    )

/**
 * The distance is copied from the source as it is; it is not recomputed from the current location.
 */
private fun FavoriteSource.FavoriteRouteSource.toFavoriteRouteItem(): FavoriteAddressItem =
    FavoriteAddressItem(
        addedAsFavoriteTs = addedAsFavoriteTs,
        addedAsRecentSearchTs = addedAsRecentSearchTs,
        placeId = placeId,
        location = location,
        myPlacesIndex = myPlacesIndex,
        myPlacesType = myPlacesType,
        name = name,
        description = description,
        distance = distance,
    )

private fun FavoriteSource.RecentJourneySource.toRecentJourneyItem(): RecentJourneyItem =
    RecentJourneyItem(
        id = id,
        originName = originName,
        originLocation = originLocation,
        destinationName = destinationName,
        destinationLocation = destinationLocation,
        isFavorite = isFavorite,
    )
