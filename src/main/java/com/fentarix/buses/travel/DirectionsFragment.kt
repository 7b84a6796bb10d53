/*
 * Base map screen for a journey's directions, typed to a BaseDirectionsViewModel subtype. Once the
 * map is ready it asks the view model to load the journey, and drawPolylines and zoomToPolylines
 * redraw the route with markers and fit the camera to it. onActivityCreated wires the ticket list
 * adapter and observes view-model events that refill that list, open stop details or the ticket
 * activation screen, or show a blocked alert. Back presses, ticket taps and the favourite button
 * are routed to the view model.
 */
package com.fentarix.buses.travel

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.format.ActivationState
import app.util.showAlert
import app.util.dp2px
import com.fentarix.buses.common.base.MapBottomSheetFragment
import com.fentarix.buses.common.util.PermissionHelper
import com.fentarix.buses.journeyplanner.MapViewModel
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetStopDetailLayout
import com.fentarix.buses.journeyplanner.chooselocation.ChooseLocationHandler
import com.fentarix.buses.journeyplanner.stopdetails.StopDetailsActivity
import com.fentarix.buses.journeyplanner.stopdetails.StopDetailsParameter
import com.fentarix.buses.tickets.activation.TicketActivationActivity
import com.fentarix.buses.travel.route.PolylineSegment
import com.fentarix.buses.travel.route.createAndAddMarkers
import com.fentarix.buses.travel.route.createPolylineOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.goeastanglia.bus.R

abstract class DirectionsFragment<TDirectionsViewModel : BaseDirectionsViewModel> : MapBottomSheetFragment<TDirectionsViewModel>(), ActiveTicketsAdapter.ItemClickListener {

    abstract val availableTicketsList: RecyclerView

    abstract val stopDetailsBottomSheetContent: BottomSheetStopDetailLayout

    /**
     * Assigned in onActivityCreated before any observer that feeds it is registered.
     */
    private lateinit var availableTicketsAdapter: ActiveTicketsAdapter

    /**
     * distanceKm is handed to setTimeToStop unchanged.
     */
    fun showStop(stop: MapViewModel.SelectedStop) {
        stopDetailsBottomSheetContent.setTitleWithIndicator(stop.name, stop.indicator)
        stopDetailsBottomSheetContent.setTimeToStop(stop.distanceKm)
        stopDetailsBottomSheetContent.setBearing(stop.bearing)
        stopDetailsBottomSheetContent.setFavorite(stop.isFavorite)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        super.onMapReady(googleMap)

        // Journey loading starts only after the map is ready, on every onMapReady call.
        viewModel.loadJourney()

        mapFragment?.view?.let { mapView ->
            val mapHeight = mapView.height
            val sheetHeight = bottomSheet.top
            val visibleMapHeight = mapHeight - sheetHeight

            val centerOffset = (mapHeight - visibleMapHeight) / 2
        }
    }

    fun drawPolylines(polylines: List<PolylineSegment>, markerSize: BaseDirectionsViewModel.ViewState.DetailLevel) {
        map?.apply {
            // clear() drops every existing polyline and marker, so each call redraws the route
            // from scratch instead of stacking segments.
            clear()

            polylines.forEachIndexed { index, polylineSegment ->
                addPolyline(polylineSegment.createPolylineOptions(requireContext()))

                // Each segment gets its index and the total count, along with the detail level,
                // this map and a context.
                polylineSegment.createAndAddMarkers(index, polylines.size, markerSize, this, requireContext())
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun zoomToPolylines(polylines: List<PolylineSegment>) {
        // LatLngBounds.Builder.build() throws when no point was included, so an empty list
        // leaves the camera where it is.
        if (polylines.isNotEmpty()) {
            // zoomToPolylines always draws at REGULAR detail, whatever level was used before.
            drawPolylines(polylines, BaseDirectionsViewModel.ViewState.DetailLevel.REGULAR)
        }

        val boundsBuilder = LatLngBounds.builder()
        // map is used only to add both ends of every segment to the builder; the resulting list is
        // discarded.
        polylines.map {
            with(boundsBuilder) {
                include(it.start)
                include(it.end)
            }
        }
        // 40 dp of padding around the bounds, converted to whole pixels, e.g. 80 px at a density
        // of 2.0.
        val widthPx = requireContext().resources.dp2px(40f).toInt()
        if (polylines.isNotEmpty()) {
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), widthPx)
            map?.moveCamera(cameraUpdate)
        }

        // The location dot is turned on only when fine location is already granted, which is what
        // the SuppressLint above relies on.
        if (PermissionHelper.hasPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            map?.setMyLocationEnabled(true)
        }
        // Map clicks are handed to a ChooseLocationHandler, and this is skipped when the fragment
        // has no context.
        context?.let { context ->
            map?.setOnMapClickListener(ChooseLocationHandler(context))
        }
    }

    /**
     * Ticket taps go to requestFavouriteAction with the tapped walletItemId; nothing is opened
     * directly from here.
     */
    override fun onTicketClick(walletItemId: Int) {
        viewModel.requestFavouriteAction(walletItemId)
    }

    /**
     * Each time the camera settles, its current zoom is passed to the view model.
     */
    override fun onCameraIdle() {
        map?.let { googleMap ->
            viewModel.setZoomLevel(googleMap.cameraPosition.zoom)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must exist before the observers below, since journeyItemsEvents writes straight into it.
        availableTicketsAdapter = ActiveTicketsAdapter(requireContext(), this)
        availableTicketsList.adapter = availableTicketsAdapter

        // Observers use the fragment as lifecycle owner, so they stop receiving events once it is
        // destroyed.
        viewModel.stopDetailsEvents.observe(this, Observer<StopDetailsParameter> { stopDetailsParameter ->
            requireActivity().startActivity(StopDetailsActivity.createIntent(
                requireContext(),
                stopDetailsParameter
            ))
        })

        viewModel.journeyItemsEvents.observe(this, Observer<List<ActiveTicket>> { activeTickets ->
            availableTicketsAdapter.setItems(activeTickets)
        })

        // ShowTicketPayload opens activation for its walletItemId and Empty shows the
        // blocked-viewing alert; any other state is ignored.
        viewModel.mapEvents.observe(this, Observer<ActivationState> {
            when (it) {
                is ActivationState.ShowTicketPayload -> {
                    startActivity(TicketActivationActivity.createIntent(requireContext(), it.walletItemId))
                }
                is ActivationState.Empty -> {
                    showAlert(requireContext(), getString(R.string.ticket_activation_text_error_user_blocked_viewing),
                        getString(R.string.navigation_blocked_dialog_title))
                }
            }
        })
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // Back is always consumed; the activity finishes only when the view model has nothing to undo.
        override fun handleOnBackPressed() {
            if (!viewModel.handleBackPress()) {
                activity?.finish()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as owner, so the callback is active only while the fragment
        // is started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Favourite taps carry no stop data; the view model acts on its own current selection.
        stopDetailsBottomSheetContent.favoriteButton.setOnClickListener {
            viewModel.onFavoriteClicked()
        }
    }

    companion object

}
