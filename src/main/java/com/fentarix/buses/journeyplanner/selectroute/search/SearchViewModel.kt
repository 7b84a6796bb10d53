/*
 * Drives a search bottom sheet: a non-empty query runs through the search use case and replaces
 * the result list, while an empty query returns to a root list built from favorites, recent
 * searches and whether a named current location is known. internalStateSubject holds the shared
 * state (current location, show-all-favorites flag and root-mode flag) and feeds both the combined
 * root-list stream and the currentLocation property. Location updates start a reverse geocode, and
 * the first sub-address of the result names the location and is pushed to locationNameSubject.
 * Root lists and location updates reach viewState only after loadData has subscribed.
 */
package com.fentarix.buses.journeyplanner.selectroute.search

import androidx.lifecycle.MutableLiveData
import app.address.Address
import app.address.AddressRepository
import app.common.core.Optional
import app.stop.repository.StopRepository
import app.inject.map.AddressGeocoder
import app.inject.map.subAddresses
import app.core.data.device.location.LocationEvent
import core.modules.domain.location.usecase.LocationUseCase
import app.util.toLatLng
import app.common.buses.base.util.withRefresh
import app.core.data.favorites.EditFavoritesUseCase
import core.transit.domain.favorites.FavoriteSource
import app.core.domain.favorites.ObserveFavoritesUseCase
import app.core.domain.model.FavoriteAddress
import app.core.domain.recent.ObserveRecentSearchesUseCase
import app.core.domain.search.SearchUseCase
import core.transit.domain.search.SearchableSource
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetBuilder
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.NoResultsItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchableAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.SectionHeaderItem
import com.fentarix.buses.journeyplanner.bottomsheet.toFavoriteItems
import com.fentarix.buses.journeyplanner.bottomsheet.toSearchableItem
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.common.LocationWithName
import com.google.android.gms.common.api.ResolvableApiException
import io.reactivex.Observable

class SearchViewModel(
	private val searchUseCase: SearchUseCase,
	private val editFavoritesUseCase: EditFavoritesUseCase,
	private val observeFavoritesUseCase: ObserveFavoritesUseCase,
	private val observeRecentSearchesUseCase: ObserveRecentSearchesUseCase,
	private val locationUseCase: LocationUseCase,
	private val searchItemComposer: BottomSheetBuilder,
	private val geocoderRepository: AddressGeocoder,
	private val addressRepository: AddressRepository,
	private val stopRepository: StopRepository
) : BaseViewModel() {

	/**
	 * Before any query the list holds only the section header, with no input and no loading flag.
	 */
	data class ViewState(
		val searchInput: CharSequence? = null,
		val searchResult: List<Diffable> = listOf(SectionHeaderItem),
		val loadingSearchResult: Boolean = false
	)

	/**
	 * showRootSearchState starts true, so root lists are shown until the first non-empty query.
	 */
	data class InternalViewState(
		val currentLocation: LocationWithName? = null,
		val showAllFavorites: Boolean = false,
		val showRootSearchState: Boolean = true
	)

	/**
	 * Kept so a new query can dispose the search still in flight, and an older, slower result
	 * cannot overwrite a newer one.
	 */
	private var searchDisposable: io.reactivex.disposables.Disposable? = null
	private var locationDisposable: io.reactivex.disposables.Disposable? = null

	/**
	 * Holds the exception from the last ResolutionRequired event until a non-null location update
	 * clears it.
	 */
	var locationResult: ResolvableApiException? = null
		private set

	/**
	 * Created with a default value, so the value!! reads in search, showAllFavorites and
	 * currentLocation have a state to copy.
	 */
	private val internalStateSubject: io.reactivex.subjects.BehaviorSubject<InternalViewState> = io.reactivex.subjects.BehaviorSubject.createDefault(InternalViewState())
	/**
	 * refreshLocation emits here, and loadData passes it to withRefresh on the location stream.
	 */
	private val locationRefreshSubject: io.reactivex.subjects.PublishSubject<Unit> = io.reactivex.subjects.PublishSubject.create()
	val viewState = MutableLiveData<ViewState>().apply { value = ViewState() }

	/**
	 * Starts Empty so the derived "name known" stream emits false at once and combineLatest does
	 * not wait for a geocode.
	 */
	private val locationNameSubject: io.reactivex.subjects.BehaviorSubject<Optional<LocationWithName>> = io.reactivex.subjects.BehaviorSubject.createDefault(Optional.Empty)

	fun addFavoriteAddress(address: FavoriteAddressItem) {
		with(address) {
			editFavoritesUseCase.addAddress(FavoriteAddress(name, description, placeId, location))
		}
	}

	fun addFavoriteLocation(addressLocation: LatLng) {
		editFavoritesUseCase.addLocation(addressLocation)
	}

	fun observeQuery(queryChangeObserver: Observable<String>) {
		// Each emitted string goes through search on postExecutionThread, because search writes
		// the LiveData value directly.
		queryChangeObserver.observeOn(postExecutionThread.scheduler)
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.subscribe(::search, ::onError)
			.run(::addDisposable)
	}

	/**
	 * A picked address or stop comes back among the recent searches next time.
	 */
	fun addRecentSearch(address: SearchableAddressItem) {
		with(address) {
			addressRepository.updateAddress(Address(name, description, placeId, location, addedAsFavoriteTs, addedAsRecentSearchTs, myPlacesType, myPlacesIndex))
		}
	}

	fun addRecentStop(code: String) {
		stopRepository.markRecentSearch(code)
	}

	fun addFavoriteStop(stopId: String) {
		editFavoritesUseCase.addStop(stopId)
	}

	fun removeFavoriteStop(stopId: String) {
		editFavoritesUseCase.removeStop(stopId)
	}

	fun search(input: String) {
		searchDisposable?.dispose()
		// Emitting here re-runs the combined stream in loadData. With an empty input that puts the
		// root list back, and with any other input later root emissions (for example favorite
		// changes) no longer replace search results.
		internalStateSubject.onNext(internalStateSubject.value!!.copy(showRootSearchState = input.isEmpty()))

		if (input.isEmpty()) {

			// searchResult is left alone here because the root list arrives through the combined
			// stream.
			viewState.value = viewState.value?.copy(searchInput = null)
		} else {
			viewState.value = viewState.value?.copy(loadingSearchResult = true)
			// An empty result becomes a single NoResultsItem, so typing "zzz" with no matches
			// shows that item instead of an empty list.
			searchDisposable = searchUseCase.search(input)
				.observeOn(postExecutionThread.scheduler)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.map { addressLines: List<SearchableSource> -> addressLines.toSearchableItem(currentLocation?.location) }
				.subscribe(
					{ items ->
						viewState.value = viewState.value?.copy(searchInput = input, searchResult = if (items.isEmpty()) listOf(NoResultsItem) else items, loadingSearchResult = false)
					},
					{ onError(it) }
				)
			// Also registered with the base disposables so it ends with the view model.
			searchDisposable?.let(::addDisposable)
		}
	}

	override fun loadData() {
		super.loadData()
		// Reduced to a boolean with distinctUntilChanged, so a second name for an already named
		// location does not rebuild the list. Only gaining or losing a name does.
		val currentLocationFlowable = locationNameSubject
			.map { it is Optional.Some } // Whether a location name is known
			.distinctUntilChanged()

		// Emits once all four sources have emitted, then on every change. currentLocation is read
		// when each list is built.
		Observable.combineLatest(
			internalStateSubject,
			observeFavoritesUseCase.observeFavorites(),
			observeRecentSearchesUseCase.observeRecentSearches(),
			currentLocationFlowable,
			io.reactivex.functions.Function4<InternalViewState, List<FavoriteSource>, List<SearchableSource>, Boolean, Pair<Boolean, List<Diffable>>> { internalViewState, favorites, recentSearches, newLocationName ->
				val compose = searchItemComposer.build(
					favorites.toFavoriteItems(currentLocation?.location),
					recentSearches.toSearchableItem(currentLocation?.location),
					internalViewState.showAllFavorites,
					newLocationName
				)
				// The root-mode flag travels with the list so the subscriber can drop root lists
				// while a query is active.
				Pair(internalViewState.showRootSearchState, compose)
			}
		)
			.observeOn(postExecutionThread.scheduler)
			.subscribe(
				{ (isShowRootSearchState, searchItems) ->
					if (isShowRootSearchState)
						viewState.value = viewState.value?.copy(searchResult = searchItems)
				},
				::onError
			)
			.run(::addDisposable)

		// Repeated identical events are dropped before any geocode starts.
		locationUseCase.observeLocation()
			.withRefresh(locationRefreshSubject)
			.distinctUntilChanged()
			.subscribe(
				{ event ->
					if (event is LocationEvent.Update && event.location == null) {
						clearCurrentLocation() // Clear current location name when no location is available
					} else if (event is LocationEvent.Update && event.location != null) {
						// A usable location clears any pending resolution request.
						reverseGeocode(event.location.toLatLng())
						locationResult = null
					} else if (event is LocationEvent.ResolutionRequired) {
						locationResult = event.exception
					}
				},
				{ onError(it) }
			)
			.run(::addDisposable)
	}

	fun setQuery(query: String) {
		viewState.value = viewState.value?.copy(searchInput = query)
	}

	fun clearRecentSearches() {
		searchUseCase.clearRecentSearches()
	}

	fun showAllFavorites() {
		internalStateSubject.onNext(internalStateSubject.value!!.copy(showAllFavorites = true))
	}

	fun refreshLocation() {
		locationRefreshSubject.onNext(Unit)
	}

	/**
	 * Disposing the previous lookup means only the latest location can set the name. If the lookup
	 * finds no address or no sub-address, the previous currentLocation stays.
	 */
	private fun reverseGeocode(latLng: LatLng) {
		locationDisposable?.dispose()
		locationDisposable = geocoderRepository.reverseGeocode(latLng)
			.subscribe(
				{ optionalAddress ->
					optionalAddress.value?.let { address ->
						val name = address.subAddresses.firstOrNull()
						if (name != null) {
							// The setter emits a new internal state, so the root list is rebuilt
							// with this location.
							currentLocation = LocationWithName(latLng, name, address)
							val location = currentLocation
							locationNameSubject.onNext(if (location == null) Optional.Empty else Optional.Some(location))
						}
					}
				},
				{
					onError(it)
				}
			)
		locationDisposable?.let(::addDisposable)
	}

	/**
	 * Stored in internalStateSubject rather than in a field, so each change re-emits the internal
	 * state into the combined stream.
	 */
	var currentLocation: LocationWithName?
		get() = internalStateSubject.value!!.currentLocation
		private set(value) {
			internalStateSubject.value!!.copy(currentLocation = value)
				.also { internalStateSubject.onNext(it) }
		}

	private fun clearCurrentLocation() {
		// Clearing the location emits twice, once through internalStateSubject and once as Empty
		// here, which turns the "name known" flag back to false.
		currentLocation = null
		locationNameSubject.onNext(Optional.Empty)
	}
}
