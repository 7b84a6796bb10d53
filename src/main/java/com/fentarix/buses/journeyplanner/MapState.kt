/*
 * Sealed set of map screen states: the stop map with its items, a stop detail view, and search
 * with its results, input text and a loading flag.
 */
package com.fentarix.buses.journeyplanner

import app.util2.MyPlacesTypeWithIndex
import com.fentarix.buses.common.base.Diffable

sealed class MapState {
    
    data class StopMap(
        val mapViewItems: List<Diffable>,
        val mapUpdate: MapViewModel.MapUpdate?,
        val selectedStop: MapViewModel.SelectedStop?
    ) : MapState()

    data class Detail(
        val selectedStop: MapViewModel.SelectedStop?,
        val mapUpdate: MapViewModel.MapUpdate?
    ) : MapState()

    data class Search(
        val myPlacesTypeWithIndex: MyPlacesTypeWithIndex?,
        val searchViewItems: List<Diffable>,
        val searchInput: CharSequence?,
        val loadingSearchResult: Boolean
    ) : MapState()
}
