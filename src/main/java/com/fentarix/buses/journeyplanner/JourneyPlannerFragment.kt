/*
 * Hosts the journey planner map and its bottom sheet. Camera, marker and row events are forwarded
 * to MapViewModel, and its output is drawn here. sheetTransitions drive BottomSheetController.
 * mapState goes through render, which fills the sheet adapter and passes any MapUpdate to
 * updateMap. Route and stop events start SelectRouteActivity and StopDetailsActivity. Markers are
 * held in two maps keyed by stop code and journey ref, so a click can be traced back to its stop
 * or bus and the next update can remove stale markers. A state that arrives before the map is
 * ready draws no markers, so onMapReady renders the current state again.
 */
package com.fentarix.buses.journeyplanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util.findView
import app.util.toGmapsLatLng
import app.util2.MyPlacesTypeWithIndex
import com.fentarix.buses.common.base.MapBottomSheetFragment
import com.fentarix.buses.common.util.DebouncedTextWatcher
import com.fentarix.buses.common.util.fromVectorResource
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetMapLayout
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetStopDetailLayout
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteStopItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter
import com.fentarix.buses.journeyplanner.bottomsheet.SearchableAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchableStopItem
import com.fentarix.buses.journeyplanner.chooselocation.ChooseLocationActivity
import com.fentarix.buses.journeyplanner.chooselocation.ParcelableAddress
import com.fentarix.buses.journeyplanner.map.StopMarkerItem
import com.fentarix.buses.journeyplanner.selectroute.SelectRouteActivity
import com.fentarix.buses.journeyplanner.stopdetails.StopDetailsActivity
import com.fentarix.data.bus.BusEntity
import com.fentarix.domain.common.LatLng
import com.goeastanglia.bus.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import core.transit.domain.favorites.FavoriteSource

/**
 * The travel tab. The map shows the stops in view and the buses near them; the bottom sheet
 * switches between the home list, the search and a picked stop (see BottomSheetController).
 */
class JourneyPlannerFragment : MapBottomSheetFragment<MapViewModel>(),
    SearchResultsAdapter.SearchResultsListener,
    GoogleMap.OnMarkerClickListener {

    override val layoutId: Int = R.layout.fragment_journey_planner
    override val viewModelClass: Class<MapViewModel> = MapViewModel::class.java

    /**
     * A dimension resource id, not a pixel size.
     */
    override val bottomSheetPeekHeight: Int = R.dimen.journey_planner_bottom_sheet_peek_height
    override val bottomSheet: ViewGroup by findView(R.id.bottom_sheet)
    override val backButton: View by findView(R.id.top_controls)
    override val locationButton: View by findView(R.id.current_location)
    override val root: View by findView(R.id.root)

    /**
     * The same view as root, typed as a ViewGroup for BottomSheetController.
     */
    private val rootView: ViewGroup by findView(R.id.root)
    private val baseBottomSheetContent: BottomSheetMapLayout by findView(R.id.base_bottom_sheet_content)
    private val stopDetailsBottomSheetContent: BottomSheetStopDetailLayout by findView(R.id.stop_details_bottom_sheet_content)
    private val bottomSheetContentList: RecyclerView by findView(R.id.content_list)
    private val bottomSheetHandle: View by findView(R.id.handle)
    private val sheetBackButton: View by findView(R.id.sheet_back_button)

    /**
     * Added to the search input in onViewCreated; its observeText stream is handed to the view
     * model in onActivityCreated.
     */
    private val textWatcher = DebouncedTextWatcher()

    /**
     * Set in onViewCreated; the observers that use them are only registered in onActivityCreated,
     * which runs later.
     */
    private lateinit var bottomSheetAdapter: SearchResultsAdapter
    private lateinit var bottomSheetController: BottomSheetController

    /**
     * Markers on the map by stop code and by journey, so each update only adds and removes what
     * changed.
     */
    private val stopMarkers = mutableMapOf<String, Marker>()
    private val busMarkers = mutableMapOf<String, Marker>()
    /**
     * The last stop list drawn. It is compared with equals, so an equal list leaves the stop
     * markers untouched.
     */
    private var shownStops: List<StopMarkerItem> = listOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment is the adapter's listener, so the row callbacks below receive the sheet's
        // clicks.
        bottomSheetAdapter = SearchResultsAdapter(this, requireContext())
        bottomSheetContentList.adapter = bottomSheetAdapter
        (bottomSheetContentList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        bottomSheetController = BottomSheetController(
            baseBottomSheetContent,
            stopDetailsBottomSheetContent,
            bottomSheetAdapter,
            bottomSheetContentList,
            bottomSheetHandle,
            sheetBackButton,
            bottomSheetBehavior,
            rootView,
            requireContext()
        )
        // The home list opens at the same anchor showBaseSheet gives it later.
        bottomSheetBehavior.setAnchorPoint(0.6f)

        // A null slot opens a plain search rather than one that fills a my-places slot.
        baseBottomSheetContent.searchButton.setOnClickListener { viewModel.openSearch(null) }
        baseBottomSheetContent.backButton.setOnClickListener { viewModel.closeSearch() }
        // The emptied text reaches the view model through textWatcher, the same way typed text
        // does.
        baseBottomSheetContent.clearButton.setOnClickListener { baseBottomSheetContent.searchInput.setText("") }
        baseBottomSheetContent.searchInput.addTextChangedListener(textWatcher)
        sheetBackButton.setOnClickListener { viewModel.clearSelectedStop() }
        stopDetailsBottomSheetContent.favoriteButton.setOnClickListener { viewModel.toggleFavouriteSelectedStop() }
        stopDetailsBottomSheetContent.getDirectionsButton.setOnClickListener { viewModel.directionsToSelectedStop() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each text the watcher emits is passed to MapViewModel.search.
        viewModel.observeQuery(textWatcher.observeText())

        viewModel.sheetTransitions.observe(viewLifecycleOwner, Observer { transition ->
            when (transition) {
                MapViewModel.BottomSheetTransition.BaseTransition -> bottomSheetController.showBaseSheet()
                is MapViewModel.BottomSheetTransition.SearchTransition -> {
                    // Clearing the input first makes each new search start empty; that change also
                    // goes through textWatcher.
                    baseBottomSheetContent.searchInput.setText("")
                    bottomSheetController.showSearch(transition)
                }
                is MapViewModel.BottomSheetTransition.StopDetailsTransition ->
                    bottomSheetController.showStopDetails(transition.withTransition)
            }
        })
        // render can run before the map is ready. updateMap then returns early, and onMapReady
        // redraws.
        viewModel.mapState.observe(viewLifecycleOwner, Observer { render(it) })
        viewModel.selectRouteEvents.observe(viewLifecycleOwner, Observer { parameter ->
            startActivity(SelectRouteActivity.createIntent(requireContext(), parameter))
        })
        viewModel.stopDetailsEvents.observe(viewLifecycleOwner, Observer { parameter ->
            startActivity(StopDetailsActivity.createIntent(requireContext(), parameter))
        })
    }

    override fun onMapReady(map: GoogleMap?) {
        super.onMapReady(map)
        // With no map there are no markers and no camera, so nothing else is set up.
        if (map == null) return
        map.setOnMarkerClickListener(this)
        // The camera starts at the view model's initial position and zoom. The current state is
        // then rendered again, because updates that arrived before this point drew no markers.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(viewModel.initialLatLng.toGmapsLatLng(), viewModel.initialZoomLevel))
        viewModel.mapState.value?.let(::render)
    }

    override fun onCameraIdle() {
        // The view model receives the visible bounds and zoom each time the camera settles.
        map?.let { viewModel.onCameraIdle(it.projection.visibleRegion.latLngBounds, it.cameraPosition.zoom) }
    }

    /**
     * A stop marker shows that stop in the sheet; a bus marker follows that bus.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // Stop markers are searched before bus markers; each search walks its whole map. Returning
        // true consumes the click, so the map's default behaviour of centring the marker and
        // opening its info window does not run.
        stopMarkers.entries.firstOrNull { it.value == marker }?.let {
            viewModel.selectStop(it.key)
            return true
        }
        busMarkers.entries.firstOrNull { it.value == marker }?.let {
            viewModel.followBus(it.key)
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the choose-place request with RESULT_OK is handled. A cancelled pick, or one with
        // no address extra, changes nothing, and a missing pretty address is sent as "".
        if (requestCode == REQUEST_CHOOSE_PLACE && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<ParcelableAddress>(ParcelableAddress.KEY)?.let { address ->
                viewModel.onAddressChosen(
                    address.name,
                    address.addressPretty ?: "",
                    address.placeId,
                    LatLng(address.location.latitude, address.location.longitude)
                )
            }
        }
    }

    /**
     * StopMap fills the sheet with the home rows. Detail fills the stop header and departures once
     * a stop has loaded, since selectedStop is null during the first load. Search shows the
     * spinner instead of the clear button while loading; afterwards the clear button shows only
     * when there is input.
     */
    private fun render(state: MapState) {
        when (state) {
            is MapState.StopMap -> {
                bottomSheetAdapter.storeItems(state.mapViewItems)
                state.mapUpdate?.let(::updateMap)
            }
            is MapState.Detail -> {
                state.selectedStop?.let { stop ->
                    stopDetailsBottomSheetContent.setTitleWithIndicator(stop.name, stop.indicator)
                    stopDetailsBottomSheetContent.setBearing(stop.bearing)
                    stopDetailsBottomSheetContent.setFavorite(stop.isFavorite)
                    stopDetailsBottomSheetContent.setTimeToStop(stop.distanceKm)
                    bottomSheetAdapter.storeItems(stop.items)
                }
                state.mapUpdate?.let(::updateMap)
            }
            is MapState.Search -> {
                bottomSheetAdapter.storeItems(state.searchViewItems)
                if (state.loadingSearchResult) {
                    baseBottomSheetContent.progressBar.show()
                    baseBottomSheetContent.clearButton.visibility = View.GONE
                } else {
                    baseBottomSheetContent.progressBar.hide()
                    baseBottomSheetContent.clearButton.visibility =
                        if (state.searchInput.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Stop markers are rebuilt only when the stop list changed. Codes that are gone lose their
     * markers, and every stop in the new list gets a fresh marker, so a changed favourite or
     * direction shows. Bus markers are rebuilt on every update: with A and B shown and an update
     * of B and C, A is removed, B is redrawn at its new position and C is added. Favourite stops
     * (z 1) sit above other stops (z 0), and buses (z 2) sit above both.
     */
    private fun updateMap(mapUpdate: MapViewModel.MapUpdate) {
        val map = map ?: return
        if (mapUpdate.stops != shownStops) {
            shownStops = mapUpdate.stops
            val codes = mapUpdate.stops.map { it.code }.toSet()
            stopMarkers.keys.filter { it !in codes }.forEach { stopMarkers.remove(it)?.remove() }
            mapUpdate.stops.forEach { stop ->
                stopMarkers.remove(stop.code)?.remove()
                // MarkerOptions setters change the object and return it, so these calls also
                // change stop.markerOptions itself.
                stopMarkers[stop.code] = map.addMarker(stop.markerOptions
                    .icon(fromVectorResource(requireContext(), R.drawable.ic_circle_bus_stop))
                    .rotation(stop.compassDirection.rotation)
                    .anchor(0.5f, 0.5f)
                    .zIndex(if (stop.isFavorite) 1f else 0f))
            }
        }
        val journeys = mapUpdate.buses.map { it.journeyRef }.toSet()
        busMarkers.keys.filter { it !in journeys }.forEach { busMarkers.remove(it)?.remove() }
        mapUpdate.buses.forEach { bus -> busMarkers.remove(bus.journeyRef)?.remove(); busMarkers[bus.journeyRef] = map.addMarker(bus.toMarker()) }
    }

    /**
     * A bus marker is titled with its line and destination, turned to the bus's bearing and
     * centred on its position.
     */
    private fun BusEntity.toMarker(): MarkerOptions = MarkerOptions()
        .position(com.google.android.gms.maps.model.LatLng(geo.latitude, geo.longitude))
        .title(getString(R.string.stop_details_title_line, lineRef, destination.name))
        .icon(fromVectorResource(requireContext(), R.drawable.ic_bus))
        .rotation(geo.bearing.toFloat())
        .anchor(0.5f, 0.5f)
        .zIndex(2f)

    /*
     * Bottom sheet rows
     */

    override fun onStopSelected(item: SearchableStopItem) {
        // A search row and a favourite row go through the same onStopChosen, which either fills a
        // my-places slot or opens the stop.
        viewModel.onStopChosen(item.code)
    }

    override fun onAddressSelected(item: SearchableAddressItem) {
        // The row's description is passed through as the address description.
        viewModel.onAddressChosen(item.name, item.description, item.placeId, item.location)
    }

    override fun onChooseOnMapClicked() {
        startActivityForResult(
            ChooseLocationActivity.getIntent(requireContext(), getString(R.string.choose_location_label_choose_on_map), null),
            REQUEST_CHOOSE_PLACE
        )
    }

    override fun onFavoriteStopSelected(item: FavoriteStopItem) {
        viewModel.onStopChosen(item.code)
    }

    override fun onFavoriteAddressSelected(item: FavoriteAddressItem) {
        viewModel.onAddressChosen(item.name, item.description, item.placeId, item.location)
    }

    // The address rows report a ticked box here and an unticked one through onLocationSelected.
    override fun onFavoriteAddressRemoved(item: FavoriteAddressItem) {
        viewModel.addFavoriteAddress(item.name, item.description, item.placeId, item.location)
    }

    override fun onLocationSelected(latLng: LatLng) {
        viewModel.removeFavoriteAddress(latLng)
    }

    // The stop rows report a ticked box here and an unticked one through onAddFavoriteRequested.
    override fun onPlaceIdSelected(placeId: String) {
        viewModel.addFavoriteStop(placeId)
    }

    override fun onAddFavoriteRequested(name: String) {
        viewModel.removeFavoriteStop(name)
    }

    override fun onShowMoreFavoritesClicked() {
        // Only ever switches the search sheet's favourites to the full list.
        viewModel.showAllFavorites()
    }

    override fun onRecentSearchClicked(search: String) {
        viewModel.openRecentJourney(search)
    }

    // The recent journey rows report a ticked box here and an unticked one through onNameEntered.
    override fun onSearchSubmitted(query: String) {
        viewModel.favoriteRecentJourney(query)
    }

    override fun onNameEntered(name: String) {
        viewModel.unfavoriteRecentJourney(name)
    }

    override fun onMapPositionSelected(place: FavoriteSource.PlaceSource) {
        // Plans a route to the favourite place from the user's position.
        viewModel.directionsToPlace(place)
    }

    override fun onMyPlaceSelected(place: MyPlacesTypeWithIndex) {
        // Opens the search for this slot, so the next stop or address picked is saved into it.
        viewModel.openSearch(place)
    }

    override fun onRetryClicked() {
        viewModel.retry()
    }

    override fun onRouteSearch(stopId: String?, journeyRef: String) {
        // stopId is not used; the view model takes the stop code from the picked stop.
        viewModel.openBusJourney(journeyRef)
    }

    override fun onCurrentLocationClicked() {
        // The user's place is the destination here, with its name used as the description too.
        // Nothing happens while the place is unknown.
        viewModel.selectedPlace?.let {
            viewModel.onAddressChosen(it.name, it.name, null, it.location)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult.
         */
        private const val REQUEST_CHOOSE_PLACE = 3
    }
}
