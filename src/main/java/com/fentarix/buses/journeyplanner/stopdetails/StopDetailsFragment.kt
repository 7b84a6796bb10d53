/*
 * Shows a followed bus journey as a list and on a map, fed by StopDetailsViewModel. The parameter
 * is submitted in onActivityCreated, and each new state goes through render, which passes any last
 * known journey to showJourney; that fills the list and calls drawRoute. The map arrives
 * asynchronously in onMapReady, so drawRoute does nothing until map is set, and onMapReady draws
 * whatever state is already there, which covers either order of map and data.
 */
package com.fentarix.buses.journeyplanner.stopdetails

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.core.Resource
import app.util.dp2px
import app.util.findView
import app.util.parseColor
import app.util.toGmapsLatLng
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.util.errorMessageFor
import com.fentarix.buses.common.util.fromVectorResource
import com.goeastanglia.bus.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Follows a bus: its stops in order with times, and on the map its route and where it is now.
 * The view model polls the journey while the screen is started.
 */
class StopDetailsFragment : BaseViewModelFragment<StopDetailsViewModel>(), OnMapReadyCallback {

    override val layoutId: Int = R.layout.fragment_stop_details
    override val viewModelClass: Class<StopDetailsViewModel> = StopDetailsViewModel::class.java

    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val stopsList: RecyclerView by findView(R.id.stops_list)
    private val progressBar: View by findView(R.id.progress_bar)
    private val errorMessage: TextView by findView(R.id.error_message)

    private lateinit var stopsAdapter: StopDetailsAdapter

    private var map: GoogleMap? = null

    /**
     * The list scrolls to the bus and the camera moves to it once; later polls leave both where
     * the user put them.
     */
    private var positioned = false

    /**
     * Read on first use; the fragment must be created with newInstance, or this throws.
     */
    private val parameter: StopDetailsParameter by lazy {
        arguments?.getParcelable<StopDetailsParameter>(ARG_PARAMETER)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        stopsAdapter = StopDetailsAdapter(requireContext())
        stopsList.adapter = stopsAdapter
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.submitParameter(parameter)
        viewModel.state.observe(this, Observer { render(it) })
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.uiSettings.setMapToolbarEnabled(false)
        // The camera starts at the view model's location at zoom 13; showJourney moves it to the
        // bus at zoom 14 only if the map is already set when the first journey arrives.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(viewModel.location.toGmapsLatLng(), 13f))
        viewModel.state.value?.lastData?.let(::drawRoute)
    }

    private fun render(state: Resource<StopDetailsViewModel.ViewState>) {
        // The spinner covers only the first load; later polls run with the old journey still on
        // screen.
        progressBar.visibility = if (state is Resource.Loading && state.lastData == null) View.VISIBLE else View.GONE
        // An error keeps showing the last known journey; the message only shows when there is none.
        val shown = state.lastData
        errorMessage.visibility = if (state is Resource.Error && shown == null) View.VISIBLE else View.GONE
        if (state is Resource.Error) {
            errorMessage.text = errorMessageFor(state.exception, requireContext(), R.string.error_text_generic)
        }
        shown?.let(::showJourney)
    }

    private fun showJourney(viewState: StopDetailsViewModel.ViewState) {
        // With both parts, the title uses the formatted string; otherwise it shows whichever part
        // is present, or no title when both are null.
        toolbar.title = when {
            viewState.lineRef != null && viewState.destinationName != null ->
                getString(R.string.stop_details_title_line, viewState.lineRef, viewState.destinationName)
            else -> viewState.destinationName ?: viewState.lineRef
        }
        stopsAdapter.setItems(viewState.stopItems)
        drawRoute(viewState)
        // On the first non-empty journey, index is the current stop, or the last stop when
        // currentStopIndex is null or negative. With 10 stops and no current stop, the list
        // scrolls to row 9 and the camera goes to that stop unless a bus location is known.
        if (!positioned && viewState.stopItems.isNotEmpty()) {
            positioned = true
            val index = viewState.currentStopIndex?.takeIf { it >= 0 } ?: viewState.stopItems.lastIndex
            (stopsList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
            (viewState.busLocation ?: viewState.stopItems[index].location).let {
                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(it.toGmapsLatLng(), 14f))
            }
        }
    }

    private fun drawRoute(viewState: StopDetailsViewModel.ViewState) {
        val map = map ?: return
        // Every state redraws from scratch, so clearing first keeps each poll from piling up
        // duplicate lines and markers.
        map.clear()
        // The bus's route colours come as bare hex ("E4003B"), without the "#" parseColor needs.
        val color = requireContext().parseColor(viewState.routeColor?.let { "#$it" }, R.color.coal)
        map.addPolyline(PolylineOptions()
            .addAll(viewState.stopItems.map { it.location.toGmapsLatLng() })
            .color(color)
            .width(resources.dp2px(6f)))
        // Stop markers are centred on their position; the bus marker below has a higher z-index,
        // so it draws over them.
        viewState.stopItems.forEach { stop ->
            map.addMarker(MarkerOptions()
                .position(stop.location.toGmapsLatLng())
                .title(stop.stopName)
                .anchor(0.5f, 0.5f))
        }
        viewState.busLocation?.let { location ->
            map.addMarker(MarkerOptions()
                .position(location.toGmapsLatLng())
                .title(viewState.vehicleRef ?: viewState.lineRef)
                .icon(fromVectorResource(requireContext(), R.drawable.ic_bus))
                .rotation((viewState.busBearing ?: 0).toFloat())
                .zIndex(10f))
        }
    }

    companion object {
        private const val ARG_PARAMETER = "stop_details_parameter"

        /**
         * The parameter travels in the arguments bundle, so it survives recreation.
         */
        fun newInstance(parameter: StopDetailsParameter): StopDetailsFragment =
            StopDetailsFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_PARAMETER, parameter) }
            }
    }
}
