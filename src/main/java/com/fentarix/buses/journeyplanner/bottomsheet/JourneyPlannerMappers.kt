/*
 * Turns domain data into bottom-sheet rows: search results into stop and address items, recent
 * journeys into RecentJourneyItem, and stop departures into one row per line and destination. The
 * distance for searchable rows comes from the current location when there is one.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.common.distanceBetweenInMeters
import app.stop.model.Departure
import core.transit.domain.favorites.FavoriteSource
import core.transit.domain.search.SearchableSource

/**
 * The when is used as a value and has no else branch, so it must cover every SearchableSource
 * subtype, and each source produces exactly one row in input order.
 */
fun List<SearchableSource>.toSearchableItem(currentLocation: LatLng?): List<Diffable> {
    val searchableItem = mutableListOf<Diffable>()

    forEach { source ->
        val mappedSource: Diffable =
            when (source) {
                is SearchableSource.SearchableStopSource -> source.toSearchableStopItem(currentLocation)
                is SearchableSource.AddressEntity -> source.toAddressItem(currentLocation)
            }

        searchableItem.add(mappedSource)
    }

    return searchableItem
}

/**
 * distanceInMeters is null whenever there is no current location.
 */
private fun SearchableSource.SearchableStopSource.toSearchableStopItem(currentLocation: LatLng?): SearchableStopItem =
    SearchableStopItem(
        name = name,
        localityName = localityName,
        bearing = bearing,
        indicator = indicator,
        location = location,
        distanceInMeters = currentLocation?.let { it.distanceBetweenInMeters(location) },
        code = code,
        addedAsFavoriteTs = addedAsFavoriteTs,
    )

/**
 * Address distance follows the same rule: it is null without a current location.
 */
private fun SearchableSource.AddressEntity.toAddressItem(currentLocation: LatLng?): SearchableAddressItem =
    SearchableAddressItem(
        name = name,
        description = description,
        placeId = placeId,
        location = location,
        distanceInMeters = currentLocation?.let { it.distanceBetweenInMeters(location) },
        addedAsFavoriteTs = addedAsFavoriteTs,
        addedAsRecentSearchTs = addedAsRecentSearchTs,
        myPlacesType = myPlacesType,
        myPlacesIndex = myPlacesIndex,
    )

/**
 * A one-to-one mapping that keeps the input order; the favorite flag is copied and not derived.
 */
fun List<FavoriteSource.RecentJourneySource>.toRecentJourneyItems(): List<RecentJourneyItem> =
    map {
        RecentJourneyItem(
            id = it.id,
            originName = it.originName,
            originLocation = it.originLocation,
            destinationName = it.destinationName,
            destinationLocation = it.destinationLocation,
            isFavorite = it.isFavorite,
        )
    }

/**
 * Departures are grouped by line number and destination, with groups in the order their keys first
 * appear; for example, 10→A, 10→B, 10→A gives a 10/A row with two departures and a 10/B row with
 * one.
 */
fun List<Departure>.toStopDepartureItem(): List<StopDepartureItem> =
    groupBy { Pair(it.lineNumber, it.destinationName) }
        .map { (_, departures) ->
            val firstDeparture = departures.first()

            StopDepartureItem(
                journeyRef = firstDeparture.journeyRef,
                lineNumber = firstDeparture.lineNumber,
                destinationName = firstDeparture.destinationName,
                routeColor = firstDeparture.routeColor,
                routeTextColor = firstDeparture.routeTextColor,
                departures =
                    departures.map {
                        // Each group keeps its departures in their original relative order.
                        StopDeparture(
                            destinationName = it.destinationName,
                            departureTime = it.departureTime,
                            minutesUntilDeparture = it.minutesUntilDeparture,
                            monitored = it.monitored,
                        )
                    },
            )
        }
