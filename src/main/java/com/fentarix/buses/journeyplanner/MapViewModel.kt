/*
 * Holds the journey planner tab's state and rebuilds a single MapState from it in publish after
 * every change. loadData starts four streams. The first builds the home rows from login,
 * favourites, recent journeys, my places and location. The second finds the stops inside the
 * camera bounds through a quad tree. The third fetches nearby buses. The fourth builds the search
 * sheet's default rows. selectStop, search, closeSearch and the choose methods change the mode
 * fields. publish then picks Search while searching, Detail while a stop is picked or loading, and
 * StopMap otherwise. Sheet transitions and navigation go out through SingleLiveEvent fields and
 * are delivered once. Stream results are moved to postExecutionThread's scheduler before they
 * write the fields.
 */
package com.fentarix.buses.journeyplanner

import androidx.lifecycle.MutableLiveData
import app.account.AccountRepository
import app.address.Address
import app.address.AddressRepository
import app.common.core.Optional
import app.common.core.Resource
import app.core.domain.favorites.ObserveFavoritesUseCase
import app.core.domain.recent.ObserveRecentSearchesUseCase
import app.core.domain.search.SearchUseCase
import app.inject.map.AddressGeocoder
import app.journey.repository.JourneyRepository as RecentJourneyRepository
import app.stop.model.Departure
import app.stop.repository.Stop
import app.stop.repository.StopRepository
import app.util.radius
import app.util.wrapResult
import app.util2.MyPlacesTypeWithIndex
import com.fentarix.buses.common.base.BaseMapBottomSheetViewModel
import com.fentarix.buses.common.base.BaseMapBottomSheetViewModel.SheetState
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetBuilder
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetErrorItem
import com.fentarix.buses.journeyplanner.bottomsheet.EmptyResponseItem
import com.fentarix.buses.journeyplanner.bottomsheet.EmptyStateItem
import com.fentarix.buses.journeyplanner.bottomsheet.NoResultsItem
import com.fentarix.buses.journeyplanner.bottomsheet.toFavoriteItems
import com.fentarix.buses.journeyplanner.bottomsheet.toSearchableItem
import com.fentarix.buses.journeyplanner.map.QuadItem
import com.fentarix.buses.journeyplanner.map.StopMarkerItem
import com.fentarix.buses.journeyplanner.selectroute.SelectRouteParameter
import com.fentarix.buses.journeyplanner.stopdetails.StopDetailsParameter
import com.fentarix.data.bus.BusApi
import com.fentarix.data.bus.BusEntity
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.common.distanceBetweenInMeters
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.quadtree.PointQuadTree
import core.modules.domain.location.usecase.LocationUseCase
import core.transit.domain.favorites.FavoriteSource
import core.transit.domain.search.SearchableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * The travel tab: stops and live buses in the visible part of the map, and a bottom sheet that is
 * either the home list (my places, favourites, recent journeys), a search, or a picked stop with
 * its departures.
 */
class MapViewModel(
    private val accountRepository: AccountRepository,
    private val stopRepository: StopRepository,
    private val recentJourneyRepository: RecentJourneyRepository,
    private val busApi: BusApi,
    private val searchUseCase: SearchUseCase,
    private val observeFavoritesUseCase: ObserveFavoritesUseCase,
    private val observeRecentSearchesUseCase: ObserveRecentSearchesUseCase,
    private val searchItemComposer: BottomSheetBuilder,
    private val addressRepository: AddressRepository,
    remoteConfiguration: FeatureFlags,
    locationUseCase: LocationUseCase,
    geocoderRepository: AddressGeocoder,
    appPreferences: AppPreferences
) : BaseMapBottomSheetViewModel(remoteConfiguration, locationUseCase, geocoderRepository, addressRepository, appPreferences) {

    /**
     * The stop shown in the sheet. distanceKm is the straight line from the user, null while
     * their position is unknown.
     */
    data class SelectedStop(
        val markerOptions: MarkerOptions,
        val name: String,
        val bearing: String,
        val indicator: String,
        val code: String,
        val isFavorite: Boolean,
        val locality: String?,
        val items: List<Diffable>,
        val numberOfDepartures: Int?,
        val location: LatLng,
        val userLocation: LatLng?
    ) {
        /**
         * A stop 2500 m away gives 2.5.
         */
        val distanceKm: Double?
            get() = userLocation?.let { it.distanceBetweenInMeters(location) / 1000.0 }
    }

    /**
     * What the map draws: the stops in view and the buses running near it.
     */
    data class MapUpdate(
        val stops: List<StopMarkerItem>,
        val buses: List<BusEntity>
    )

    /**
     * The sheet's mode changes; each tells BottomSheetController which layout to show.
     */
    sealed class BottomSheetTransition {
        /**
         * Back to the home list.
         */
        object BaseTransition : BottomSheetTransition()

        /**
         * myPlacesType is set while the search picks a my-places slot, e.g. "Home".
         */
        data class SearchTransition(val myPlacesType: String?) : BottomSheetTransition()

        /**
         * Passed on to BottomSheetController.showStopDetails.
         */
        data class StopDetailsTransition(val withTransition: Boolean) : BottomSheetTransition()
    }

    /**
     * A plain LiveData, so a new observer gets the latest state. The three events below are
     * delivered once each.
     */
    val mapState = MutableLiveData<MapState>()
    val sheetTransitions = SingleLiveEvent<BottomSheetTransition>()
    val selectRouteEvents = SingleLiveEvent<SelectRouteParameter>()
    val stopDetailsEvents = SingleLiveEvent<StopDetailsParameter>()

    /**
     * Starts Empty, so the stop and bus streams give empty lists until the camera first settles.
     */
    private val boundsSubject: BehaviorSubject<Optional<LatLngBounds>> = BehaviorSubject.createDefault(Optional.Empty)
    /**
     * Set to true by the show-more row; nothing here sets it back to false.
     */
    private val showAllFavoritesSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private var homeItems: List<Diffable> = listOf()
    private var visibleStops: List<StopMarkerItem> = listOf()
    private var buses: List<BusEntity> = listOf()
    private var selectedStop: SelectedStop? = null

    /**
     * The Search mode fields. publish shows searchRootItems while searchInput is empty and
     * searchResults otherwise.
     */
    private var searching = false
    private var searchPlace: MyPlacesTypeWithIndex? = null
    private var searchInput: String = ""
    private var searchResults: List<Diffable> = listOf()
    private var searchRootItems: List<Diffable> = listOf()
    private var loadingSearchResult = false

    /**
     * While not disposed, this also keeps the mode at Detail before the first result sets
     * selectedStop.
     */
    private var stopDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null

    init {
        // The sheet starts collapsed, and a StopMap with empty lists is published so that mapState
        // holds a value from construction on.
        sheetState.value = SheetState.CollapsedState
        publish()
    }

    override fun loadData() {
        super.loadData()

        // combineLatest waits until each of the five sources has emitted once; after that, a
        // change in any of them rebuilds the home rows.
        Observable.combineLatest(
            accountRepository.observeLoggedIn(),
            observeFavoritesUseCase.observeFavorites(),
            observeRecentJourneys(),
            observeMyPlaces(stopRepository, addressRepository),
            latLngSubject,
            MapStateCombiner
        )
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ items ->
                homeItems = items
                publish()
            }, ::onError)
            .disposeOnCleared()

        // The stops don't move, so the tree is built once per stop list and only searched as the
        // camera moves.
        Observable.combineLatest(
            stopRepository.observeStopsWithCoordinates().map(::StopTree),
            boundsSubject,
            BiFunction<StopTree, Optional<LatLngBounds>, List<StopMarkerItem>> { tree, bounds ->
                bounds.value?.let { tree.markersIn(it) } ?: listOf()
            }
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ stops ->
                visibleStops = stops
                publish()
            }, ::onError)
            .disposeOnCleared()

        // Buses are asked for again every 30 seconds and whenever the camera settles somewhere
        // else; a failed call leaves the map without buses until the next one.
        boundsSubject
            .switchMap(MapUpdateIntervalMapper)
            .switchMap { bounds ->
                bounds.value?.let { nearbyBuses(it) } ?: Observable.just(listOf())
            }
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ nearby ->
                buses = nearby
                publish()
            }, ::onError)
            .disposeOnCleared()

        // The search sheet shows favourites and recent searches until something is typed.
        Observable.combineLatest(
            observeFavoritesUseCase.observeFavorites(),
            observeRecentSearchesUseCase.observeRecentSearches(),
            showAllFavoritesSubject,
            latLngSubject,
            io.reactivex.functions.Function4<List<FavoriteSource>, List<SearchableSource>, Boolean, Optional<LatLng>, List<Diffable>> { favorites, recentSearches, showAll, location ->
                searchItemComposer.build(
                    favorites.toFavoriteItems(location.value),
                    recentSearches.toSearchableItem(location.value),
                    showAll,
                    false
                )
            }
        )
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ items ->
                searchRootItems = items
                publish()
            }, ::onError)
            .disposeOnCleared()
    }

    /*
     * Map
     */

    fun onCameraIdle(bounds: LatLngBounds, zoomLevel: Float) {
        // The zoom is saved on every idle. The bounds go out only when they changed, so settling
        // at the same position fetches no stops or buses again.
        appPreferences.userZoomLevel = zoomLevel
        if (boundsSubject.value?.value != bounds) {
            boundsSubject.onNext(Optional.Some(bounds))
        }
    }

    /*
     * Stop details
     */

    /**
     * Shows the stop's departures, refreshed every 30 seconds while it stays picked.
     */
    fun selectStop(code: String, withTransition: Boolean = true) {
        // Read before selectedStop is cleared, so moving from one stop to another keeps the sheet
        // in place and only reloads. interval emits at once and then every 30 seconds. Because
        // selectedStop is null, the first Loading result shows EmptyStateItem, while later
        // refreshes keep the rows already shown.
        val alreadyShown = selectedStop != null
        stopDisposable?.dispose()
        selectedStop = null
        // Leaves search mode so that publish picks Detail; the search fields keep their values.
        searching = false
        stopDisposable = Observable.interval(0L, 30L, TimeUnit.SECONDS)
            .switchMap { loadStop(code) }
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ stop ->
                selectedStop = stop
                publish()
            }, ::onError)
            .also { it.disposeOnCleared() }
        // The transition is sent only when no stop was shown before.
        if (!alreadyShown) sheetTransitions.emit(BottomSheetTransition.StopDetailsTransition(withTransition))
    }

    fun clearSelectedStop() {
        // Stops the refresh first, so no later result can set selectedStop again.
        stopDisposable?.dispose()
        selectedStop = null
        sheetTransitions.emit(BottomSheetTransition.BaseTransition)
        publish()
    }

    fun toggleFavouriteSelectedStop() {
        selectedStop?.let { stop ->
            if (stop.isFavorite) removeFavoriteStop(stop.code) else addFavoriteStop(stop.code)
            // The local copy flips at once so the star updates now; the next refresh reads the
            // flag back from the repository.
            selectedStop = stop.copy(isFavorite = !stop.isFavorite)
            publish()
        }
    }

    /**
     * A departure row: follow that bus.
     */
    fun openBusJourney(journeyRef: String) {
        val code = selectedStop?.code
        // The picked stop's code goes in twice, or null twice when no stop is picked.
        stopDetailsEvents.emit(StopDetailsParameter(journeyRef, code, code))
    }

    /**
     * A bus on the map: follow it along its route.
     */
    fun followBus(journeyRef: String) {
        stopDetailsEvents.emit(StopDetailsParameter(journeyRef, null, null))
    }

    fun directionsToSelectedStop() {
        selectedStop?.let { directionsTo(it.name, it.code, it.location) }
    }

    /*
     * Search
     */

    fun openSearch(myPlacesTypeWithIndex: MyPlacesTypeWithIndex?) {
        searching = true
        // A non-null slot makes onStopChosen and onAddressChosen save into it instead of opening
        // the choice.
        searchPlace = myPlacesTypeWithIndex
        sheetTransitions.emit(BottomSheetTransition.SearchTransition(myPlacesTypeWithIndex?.myPlacesType))
        publish()
    }

    fun closeSearch() {
        searchDisposable?.dispose()
        searching = false
        searchPlace = null
        searchInput = ""
        searchResults = listOf()
        loadingSearchResult = false
        // Returns to the picked stop when there is one, otherwise to the home list.
        sheetTransitions.emit(if (selectedStop != null) BottomSheetTransition.StopDetailsTransition(true) else BottomSheetTransition.BaseTransition)
        publish()
    }

    fun observeQuery(queries: Observable<String>) {
        queries
            .observeOn(postExecutionThread.scheduler)
            .subscribe(::search, ::onError)
            .disposeOnCleared()
    }

    fun search(input: String) {
        // Disposing the previous request keeps a slower, older search from overwriting a newer
        // one.
        searchDisposable?.dispose()
        searchInput = input
        // Empty input shows the search root rows again, because publish falls back to
        // searchRootItems.
        if (input.isEmpty()) {
            loadingSearchResult = false
            searchResults = listOf()
            publish()
            return
        }
        loadingSearchResult = true
        // Published with loading set, so the spinner shows before the network answers.
        publish()
        // Places are looked up over the network and block, so the search runs on io.
        searchDisposable = searchUseCase.search(input)
            .subscribeOn(Schedulers.io())
            .map { it.toSearchableItem(selectedPlace?.location) }
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ items ->
                loadingSearchResult = false
                searchResults = if (items.isEmpty()) listOf(NoResultsItem) else items
                publish()
            }, { error ->
                loadingSearchResult = false
                searchResults = listOf(BottomSheetErrorItem(error))
                publish()
            })
            .also { it.disposeOnCleared() }
    }

    fun retry() {
        val stop = selectedStop
        when {
            // Search takes priority. Otherwise a picked stop is reloaded; since a stop is already
            // shown, no transition is sent. When neither applies, nothing happens.
            searching -> search(searchInput)
            stop != null -> selectStop(stop.code, false)
        }
    }

    fun showAllFavorites() {
        showAllFavoritesSubject.onNext(true)
    }

    /**
     * A stop picked in the search: saved in a my-places slot when the search was for one,
     * otherwise remembered as a recent search and shown.
     */
    fun onStopChosen(code: String) {
        val place = searchPlace
        // With a slot, the stop is saved there and closeSearch goes back to the picked stop or the
        // home list.
        if (place != null) {
            stopRepository.setMyPlace(code, place)
            closeSearch()
        } else {
            stopRepository.markRecentSearch(code)
            // Clears the search state without closeSearch, so the only transition sent is the one
            // from selectStop.
            searchDisposable?.dispose()
            searching = false
            searchInput = ""
            searchResults = listOf()
            selectStop(code)
        }
    }

    /**
     * An address picked in the search or on the map: saved in a my-places slot when the search
     * was for one, otherwise remembered as a recent search and planned to.
     */
    fun onAddressChosen(name: String, description: String, placeId: String?, location: LatLng) {
        val address = Address(name, description, placeId, location)
        val place = searchPlace
        if (place != null) {
            addressRepository.saveAddressWithType(address, place)
        } else {
            addressRepository.updateAddress(address)
            // A null placeId is passed as "" for the destination id.
            directionsTo(name, placeId ?: "", location)
        }
        // Runs in both cases, so the search always closes and searchPlace is reset.
        closeSearch()
    }

    /*
     * Favourites, recent journeys and my places
     */

    fun addFavoriteStop(code: String) {
        stopRepository.addFavourite(code)
    }

    fun removeFavoriteStop(code: String) {
        stopRepository.removeFavourite(code)
    }

    fun addFavoriteAddress(name: String, description: String, placeId: String?, location: LatLng) {
        // Stamped with the current time as the moment it became a favourite.
        addressRepository.saveAddress(Address(name, description, placeId, location, addedAsFavoriteTs = System.currentTimeMillis()))
    }

    fun removeFavoriteAddress(location: LatLng) {
        addressRepository.saveLocation(location)
    }

    fun favoriteRecentJourney(id: String) {
        recentJourneyRepository.touchRecentJourney(id)
    }

    fun unfavoriteRecentJourney(id: String) {
        recentJourneyRepository.deleteJourney(id)
    }

    fun openRecentJourney(id: String) {
        // Loads on io. An origin or destination missing either coordinate gets a null location
        // from toLatLng.
        recentJourneyRepository.getJourney(id)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ journey ->
                selectRouteEvents.emit(SelectRouteParameter(
                    SelectRouteParameter.LocationParameter(journey.originName, "", journey.originLatitude.toLatLng(journey.originLongitude)),
                    SelectRouteParameter.LocationParameter(journey.destinationName, "", journey.destinationLatitude.toLatLng(journey.destinationLongitude))
                ))
            }, ::onError)
            .disposeOnCleared()
    }

    fun directionsToPlace(place: FavoriteSource.PlaceSource) {
        directionsTo(place.name, "", place.location)
    }

    /**
     * Plans from where the user is now; without a known position the start is left for the user
     * to pick.
     */
    fun directionsTo(name: String, id: String, location: LatLng) {
        val userPlace = selectedPlace
        // Without a known user place, the start has an empty name and no location.
        val departure = SelectRouteParameter.LocationParameter(userPlace?.name ?: "", "", userPlace?.location, true)
        selectRouteEvents.emit(SelectRouteParameter(departure, SelectRouteParameter.LocationParameter(name, id, location)))
    }

    /*
     * Sheet
     */

    override fun setSheetState(newState: SheetState) {
        sheetState.value = newState
    }

    /**
     * Back first leaves the search, then the picked stop, then brings a fully expanded sheet back
     * to its anchor; only then is it not handled here.
     */
    override fun handleBackPress(): Boolean {
        when {
            searching -> closeSearch()
            // Also handles a stop that is still loading its first result. A hidden sheet is set
            // back to collapsed.
            selectedStop != null || stopDisposable?.isDisposed == false -> clearSelectedStop()
            sheetState.value == SheetState.HiddenState -> setSheetState(SheetState.CollapsedState)
            else -> return false
        }
        return true
    }

    private fun publish() {
        val mapUpdate = MapUpdate(visibleStops, buses)
        val stop = selectedStop
        // For example: while searching, empty input shows the root rows, and typed text shows
        // searchResults. Search wins over a picked stop.
        mapState.value = when {
            searching -> MapState.Search(
                searchPlace,
                if (searchInput.isEmpty()) searchRootItems else searchResults,
                searchInput,
                loadingSearchResult
            )
            stop != null || stopDisposable?.isDisposed == false -> MapState.Detail(stop, mapUpdate)
            else -> MapState.StopMap(homeItems, mapUpdate, null)
        }
    }

    /**
     * Stop and departures are zipped into one pair and wrapped as a Resource. Each header field
     * falls back to the previous stop's value, then to a default, so a failed or loading refresh
     * does not blank the header. The location falls back to initialLatLng.
     */
    private fun loadStop(code: String): Observable<SelectedStop> =
        Single.zip(
            stopRepository.observeStopByCode(code),
            stopRepository.getDepartures(code).map { departures ->
                // Buses that already left (negative delay) are left out.
                departures.filter { (it.delay ?: 0L) >= 0L }
            },
            BiFunction { stop: Optional<Stop>, departures: List<Departure> -> Pair(stop, departures) }
        )
            .subscribeOn(Schedulers.io())
            .wrapResult({ null }, ::onError)
            .map { resource ->
                val items: List<Diffable> = when (resource) {
                    is Resource.Loading -> selectedStop?.items ?: listOf(EmptyStateItem)
                    is Resource.Success -> DepartureItemsMapper.apply(resource.data.second).ifEmpty { listOf(EmptyResponseItem) }
                    is Resource.Error -> listOf(BottomSheetErrorItem(resource.exception, null, true))
                }
                // Before any data arrives, lastData is null; it becomes Optional.Empty, which
                // leaves stop null.
                val stop = (resource.lastData?.first ?: Optional.Empty).value
                SelectedStop(
                    MarkerOptions(),
                    stop?.name ?: selectedStop?.name ?: "",
                    stop?.bearing ?: selectedStop?.bearing ?: "",
                    stop?.indicator ?: selectedStop?.indicator ?: "",
                    code,
                    stop?.isFavourite ?: selectedStop?.isFavorite ?: false,
                    stop?.localityName,
                    items,
                    resource.lastData?.second?.size,
                    stop?.location ?: selectedStop?.location ?: initialLatLng,
                    selectedPlace?.location
                )
            }

    private fun nearbyBuses(bounds: LatLngBounds): Observable<List<BusEntity>> {
        val center = bounds.center
        // Centred on the bounds, with their radius, and capped at BUS_LIMIT buses.
        return busApi.getNearbyBuses(center.latitude, center.longitude, bounds.radius().toDouble(), BUS_LIMIT)
            .map(BusesMapper)
            .subscribeOn(Schedulers.io())
            .toObservable()
            .onErrorReturnItem(listOf())
    }

    private fun observeRecentJourneys(): Observable<List<FavoriteSource.RecentJourneySource>> =
        recentJourneyRepository.journeys.map { journeys ->
            journeys.map {
                // A journey counts as a favourite when addedAsFavorite is set.
                FavoriteSource.RecentJourneySource(
                    it.id,
                    it.originName,
                    it.originLatitude.toLatLng(it.originLongitude),
                    it.destinationName,
                    it.destinationLatitude.toLatLng(it.destinationLongitude),
                    it.addedAsFavorite != null
                )
            }
        }

    /**
     * Both values are needed: 52.6 with a null longitude gives null.
     */
    private fun Double?.toLatLng(longitude: Double?): LatLng? =
        if (this != null && longitude != null) LatLng(this, longitude) else null

    /**
     * The stops in a quad tree, so those inside the camera's bounds are found quickly.
     */
    private class StopTree(stops: List<Stop>) {
        /**
         * A source's index is its quad item's id, which is how markersIn maps search hits back to
         * sources.
         */
        private val sources = stops.map {
            SearchableSource.SearchableStopSource(it.name, it.localityName, it.bearing, it.indicator, it.code, it.location, it.addedAsFavoriteTs)
        }
        private val tree: PointQuadTree<QuadItem> = QuadItem.newTree().apply {
            sources.forEachIndexed { index, source -> add(source.toQuadItem(index)) }
        }

        /**
         * Too many stops in view (zoomed far out) shows none rather than a wall of markers.
         */
        fun markersIn(bounds: LatLngBounds): List<StopMarkerItem> {
            val found = tree.search(QuadItem.toTreeBounds(bounds))
            // With MAX_STOP_MARKERS at 150, 151 stops in view give an empty list, while 150 give
            // all of them.
            return if (found.size > MAX_STOP_MARKERS) listOf() else found.map { sources[it.id].toStopMarker() }
        }
    }

    companion object {
        /**
         * Passed to the bus API as the largest number of buses to return.
         */
        private const val BUS_LIMIT = 20
        private const val MAX_STOP_MARKERS = 150
    }
}
