/*
 * Builds the item list for the bottom sheet from five inputs. A single My Places entry always
 * comes first, followed by favourites and then recent journeys, with a divider standing in when
 * the last two are both empty.
 */
package com.fentarix.buses.journeyplanner

import app.common.core.Optional
import core.transit.domain.favorites.FavoriteSource
import core.transit.domain.favorites.FavoriteSource.PlaceSource
import core.transit.domain.favorites.FavoriteSource.RecentJourneySource
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.journeyplanner.bottomsheet.DividerItem
import com.fentarix.buses.journeyplanner.bottomsheet.MyPlacesItem
import com.fentarix.buses.journeyplanner.bottomsheet.toFavoriteItems
import com.fentarix.buses.journeyplanner.bottomsheet.toRecentJourneyItems
import com.fentarix.domain.common.LatLng
import io.reactivex.functions.Function5

object MapStateCombiner :
    Function5<Boolean, List<FavoriteSource>, List<RecentJourneySource>, List<PlaceSource>, Optional<LatLng>, List<Diffable>> {

    override fun apply(
        isSignedIn: Boolean,
        favorites: List<FavoriteSource>,
        recentJourneys: List<RecentJourneySource>,
        myPlaces: List<PlaceSource>,
        userLocation: Optional<LatLng>
    ): List<Diffable> {
        return combine(isSignedIn, favorites, recentJourneys, myPlaces, userLocation)
    }

    private fun combine(
        isSignedIn: Boolean,
        favorites: List<FavoriteSource>,
        recentJourneys: List<RecentJourneySource>,
        myPlaces: List<PlaceSource>,
        userLocation: Optional<LatLng>
    ): List<Diffable> {
        val myPlacesItems = mutableListOf<Diffable>()
        // Index 0 fills the address slot and index 1 the school slot. find keeps only the first
        // match, so later duplicates are ignored, and a missing index leaves that slot null.
        val addressPlace = myPlaces.find { it.typeWithIndex.myPlacesIndex == 0 }
        val schoolPlace = myPlaces.find { it.typeWithIndex.myPlacesIndex == 1 }
        val myPlacesItem = MyPlacesItem(
            addressPlace,
            schoolPlace
        )
        myPlacesItems.add(myPlacesItem)
        val favoriteItems = mutableListOf<Diffable>()
        // Favourites are added before recent journeys, which fixes their order in the result.
        favoriteItems.addAll(favorites.toFavoriteItems(userLocation.value))
        favoriteItems.addAll(recentJourneys.toRecentJourneyItems())
        // When both conversions yield nothing, a single DividerItem is added. For example, empty
        // favourites and journeys give [MyPlacesItem, DividerItem], so the result never holds the
        // My Places entry alone.
        if (favoriteItems.isEmpty()) {
            favoriteItems.add(DividerItem)
        }
        return myPlacesItems + favoriteItems
    }
}
