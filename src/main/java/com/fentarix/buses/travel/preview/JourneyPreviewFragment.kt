/*
 * Shows one planned journey from the JourneyPreviewParameter in its arguments: a title and
 * departure time, a steps list and, once a stop is picked, that stop's departures in place of the
 * steps. onViewCreated sets up the two adapters and the click handlers. onActivityCreated then
 * hands the parameter to the view model, asks for the tickets and a wallet refresh, and starts
 * observing. render draws each viewState emission in full, and polyline events zoom the map. Taps
 * on a bus leg come back through JourneyRouteListener and go to the view model unchanged.
 */
package com.fentarix.buses.travel.preview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.util.findView
import app.util.utcToSystemDefaultZone
import app.util2.MyPlacesTypeWithIndex
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetStopDetailLayout
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteStopItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter
import com.fentarix.buses.journeyplanner.bottomsheet.SearchableAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchableStopItem
import com.fentarix.buses.navigation.NavigationActivity
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesActivity
import com.fentarix.buses.travel.BaseDirectionsViewModel
import com.fentarix.buses.travel.DirectionsFragment
import com.fentarix.buses.travel.journeypreview.JourneyRouteAdapter
import com.fentarix.domain.common.LatLng
import com.goeastanglia.bus.R
import core.transit.domain.favorites.FavoriteSource
import org.threeten.bp.format.DateTimeFormatter

/**
 * A planned journey before it starts: its route, its steps, the wallet tickets valid for it and
 * the departures at its stops. Starting it hands the travel tab over to the directions.
 */
class JourneyPreviewFragment : DirectionsFragment<JourneyPreviewViewModel>(), JourneyRouteAdapter.JourneyRouteListener {

    override val layoutId: Int = R.layout.fragment_journey_preview
    override val viewModelClass: Class<JourneyPreviewViewModel> = JourneyPreviewViewModel::class.java

    /**
     * A dimension resource id, not a size in pixels.
     */
    override val bottomSheetPeekHeight: Int = R.dimen.directions_bottom_sheet_peek_height

    /**
     * Views the base DirectionsFragment works with, supplied through these overrides.
     */
    override val backButton: View by findView(R.id.back_button)
    override val bottomSheet: ViewGroup by findView(R.id.bottom_sheet)
    override val root: View by findView(R.id.root)
    override val locationButton: View by findView(R.id.current_location)
    override val availableTicketsList: RecyclerView by findView(R.id.available_tickets_list)
    override val stopDetailsBottomSheetContent: BottomSheetStopDetailLayout by findView(R.id.stop_details_bottom_sheet_content)

    private val titleView: TextView by findView(R.id.title)
    private val subtitleView: TextView by findView(R.id.subtitle)
    private val startButton: View by findView(R.id.start_button)
    private val buyTicketsButton: View by findView(R.id.buy_tickets_button)
    private val stepsList: RecyclerView by findView(R.id.content_list)
    private val departuresList: RecyclerView by findView(R.id.departures_list)

    private lateinit var journeyRouteAdapter: JourneyRouteAdapter
    private lateinit var departuresAdapter: SearchResultsAdapter

    /**
     * Formats the day without padding, a short month name and 24-hour time.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("d MMM HH:mm")

    private val parameter: JourneyPreviewParameter by lazy {
        // Throws when there are no arguments or no parameter in them; create accepts null, and a
        // fragment made that way throws on first access.
        arguments?.getParcelable<JourneyPreviewParameter>(ARG_PARAMETER)!!
    }

    /**
     * The adapters are attached here, before onActivityCreated starts observing, so render always
     * has both to fill.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        journeyRouteAdapter = JourneyRouteAdapter(requireContext(), this)
        stepsList.adapter = journeyRouteAdapter
        departuresAdapter = SearchResultsAdapter(DeparturesListener(), requireContext())
        departuresList.adapter = departuresAdapter

        backButton.setOnClickListener {
            // A picked stop is closed first; otherwise the preview is left.
            if (viewModel.viewState.value?.selectedStop != null) viewModel.clearSelectedStop() else activity?.finish()
        }
        // The preview's activity is finished once navigation starts, so going back from navigation
        // does not return to it.
        startButton.setOnClickListener {
            viewModel.startJourney()
            startActivity(NavigationActivity.createIntent(requireContext()))
            activity?.finish()
        }
        // The categories screen receives this journey's id.
        buyTicketsButton.setOnClickListener {
            startActivity(TicketCategoriesActivity.createIntent(requireContext(), parameter.journeyId))
        }
        // The stop sheet here has no directions button.
        stopDetailsBottomSheetContent.getDirectionsButton.visibility = View.GONE
        // Reads the selected stop at click time and does nothing when none is picked.
        stopDetailsBottomSheetContent.favoriteButton.setOnClickListener {
            viewModel.viewState.value?.selectedStop?.let { viewModel.toggleFavouriteStop(it.code) }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model gets the parameter before the ticket load and the wallet refresh are
        // requested.
        viewModel.setUp(parameter)
        viewModel.loadAvailableTickets(parameter.journeyId)
        viewModel.refreshWallet()

        viewModel.viewState.observe(this, Observer { render(it) })
        // An empty polyline list is ignored, so the camera moves only when there is a route to
        // frame.
        viewModel.polylineEvents.observe(this, Observer { polylines ->
            if (polylines.isNotEmpty()) zoomToPolylines(polylines)
        })
    }

    private fun render(state: BaseDirectionsViewModel.ViewState) {
        titleView.text = getString(R.string.journey_preview_title, state.originName, state.destinationName)
        // The stored departure time is taken as UTC and shown in the device's time zone.
        subtitleView.text = state.departureDateTime.utcToSystemDefaultZone().format(timeFormatter)
        buyTicketsButton.visibility = if (state.showBuyTickets) View.VISIBLE else View.GONE
        journeyRouteAdapter.updateSteps(state.journeyItems)

        val selectedStop = state.selectedStop
        // With a stop picked, its departures replace the steps list, and the bus leg boarding
        // there is highlighted. highlightStop redraws only when the stop changes, so repeated
        // renders of the same stop cost nothing extra.
        if (selectedStop != null) {
            showStop(selectedStop)
            journeyRouteAdapter.highlightStop(selectedStop.code)
            departuresAdapter.storeItems(selectedStop.items)
            stopDetailsBottomSheetContent.show()
            departuresList.visibility = View.VISIBLE
            stepsList.visibility = View.GONE
        } else {
            journeyRouteAdapter.highlightStop(null)
            stopDetailsBottomSheetContent.hide()
            departuresList.visibility = View.GONE
            stepsList.visibility = View.VISIBLE
        }

        // Lines are drawn again on every render that carries any, at the state's detail level.
        if (state.polylines.isNotEmpty()) {
            drawPolylines(state.polylines, state.detailLevel)
        }
    }

    /**
     * Comes from a bus-leg row with that leg's stop id and trip id.
     */
    override fun openStopDetails(code: String?, journeyRef: String) {
        viewModel.openStopDetails(code, journeyRef)
    }

    override fun addTrip(tripId: String) {
        viewModel.addTrip(tripId)
    }

    override fun removeTrip(tripId: String) {
        viewModel.removeTrip(tripId)
    }

    override fun loadStopsForCode(stopId: String) {
        viewModel.loadStopsForCode(stopId)
    }

    /**
     * The departures list only shows departures (and errors): a departure opens where that bus
     * is, retry reloads the stop. Its other rows never appear here.
     */
    private inner class DeparturesListener : SearchResultsAdapter.SearchResultsListener {
        override fun onRouteSearch(stopId: String?, journeyRef: String) {
            // The row's own stop id is set aside; the selected stop's code goes to the view model
            // together with the departure's journey reference.
            viewModel.openStopDetails(viewModel.viewState.value?.selectedStop?.code, journeyRef)
        }

        override fun onRetryClicked() {
            // Reloads the departures of the selected stop; does nothing when no stop is selected.
            viewModel.viewState.value?.selectedStop?.let { viewModel.loadStopsForCode(it.code) }
        }

        override fun onStopSelected(item: SearchableStopItem) {}
        override fun onAddressSelected(item: SearchableAddressItem) {}
        override fun onChooseOnMapClicked() {}
        override fun onFavoriteStopSelected(item: FavoriteStopItem) {}
        override fun onFavoriteAddressSelected(item: FavoriteAddressItem) {}
        override fun onFavoriteAddressRemoved(item: FavoriteAddressItem) {}
        override fun onAddFavoriteRequested(name: String) {}
        override fun onShowMoreFavoritesClicked() {}
        override fun onRecentSearchClicked(search: String) {}
        override fun onNameEntered(name: String) {}
        override fun onPlaceIdSelected(placeId: String) {}
        override fun onLocationSelected(latLng: LatLng) {}
        override fun onMapPositionSelected(place: FavoriteSource.PlaceSource) {}
        override fun onSearchSubmitted(query: String) {}
        override fun onCurrentLocationClicked() {}
        override fun onMyPlaceSelected(place: MyPlacesTypeWithIndex) {}
    }

    companion object factory {
        private const val ARG_PARAMETER = "extra_journey_preview_parameter"

        /**
         * The parameter is stored as given, including null.
         */
        fun create(parameter: JourneyPreviewParameter?): JourneyPreviewFragment =
            JourneyPreviewFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_PARAMETER, parameter) }
            }
    }
}
