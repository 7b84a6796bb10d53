/*
 * Shows one planned journey's directions over a map and keeps the screen in step with the view
 * model. Arguments carry a JourneyPreviewParameter that is passed to viewModel.setUp in
 * onActivityCreated, and the observers are then registered on the view lifecycle. The view state
 * drives the direction header, the step buttons, the bottom sheet list and the polylines, while
 * separate live data streams move the camera. Button clicks, back presses and the route adapter's
 * listener callbacks are all forwarded to the view model. When the state holds a selected stop
 * with a name, stop details replace the direction header; otherwise render() redraws the current
 * direction and its steps.
 */
package com.fentarix.buses.travel.directions

import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.util.doOnApplyWindowsInsetsMargin
import app.util.findView
import app.util.dp2px
import app.util.hide
import app.util.setCompoundDrawableLeft
import app.util.show
import app.util.toVisibility
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetStopDetailLayout
import com.fentarix.buses.travel.BaseDirectionsViewModel
import com.fentarix.buses.travel.DirectionsFragment
import com.fentarix.buses.travel.journeypreview.JourneyRouteAdapter
import com.fentarix.buses.travel.preview.JourneyPreviewParameter
import com.goeastanglia.bus.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar

class JourneyDirectionsFragment : DirectionsFragment<JourneyDirectionsViewModel>(), JourneyRouteAdapter.JourneyRouteListener {
  override val layoutId: Int
    get() = R.layout.fragment_directions
  override val viewModelClass: Class<JourneyDirectionsViewModel>
    get() = JourneyDirectionsViewModel::class.java

  override val bottomSheetPeekHeight: Int
    get() = R.dimen.directions_bottom_sheet_peek_height

  override val backButton: View by findView(R.id.end_button)

  override val bottomSheet: ViewGroup by findView(R.id.bottom_sheet)

  private val bottomSheetHandle: View by findView(R.id.handle)

  override val root: View by findView(R.id.root)

  override val locationButton: View by findView(R.id.current_location)

  override val availableTicketsList: RecyclerView by findView(R.id.available_tickets_list)

  override val stopDetailsBottomSheetContent: BottomSheetStopDetailLayout by findView(R.id.stop_details_bottom_sheet_content)

  val bottomSheetContentList: RecyclerView by findView(R.id.content_list)

  private val rootView: ViewGroup by findView(R.id.root)

  private val title: TextView by findView(R.id.current_direction)

  private val nextDirectionButton: View by findView(R.id.next_direction_button)

  private val previousDirectionButton: View by findView(R.id.previous_direction_button)

  private lateinit var journeyRouteAdapter: JourneyRouteAdapter

  /**
   * Animates the camera to the point at a fixed zoom of 18, and does nothing while map is null.
   */
  private fun centerCamera(center: LatLng) {
    val positionBuilder = CameraPosition.builder()
    positionBuilder.target(center)
    positionBuilder.zoom(18f)
    val position = positionBuilder.build()
    map?.animateCamera(CameraUpdateFactory.newCameraPosition(position))
  }

  /**
   * Gives the same result as centerCamera, but builds a new LatLng from the point's latitude and
   * longitude.
   */
  private fun zoomToLocation(point: LatLng) {
    val positionBuilder = CameraPosition.builder()
    positionBuilder.zoom(18f)
    positionBuilder.target(LatLng(point.latitude, point.longitude))

    map?.animateCamera(CameraUpdateFactory.newCameraPosition(positionBuilder.build()))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The lateinit adapter must be set here, before onActivityCreated registers the view state
    // observer, because render() calls journeyRouteAdapter.updateSteps.
    journeyRouteAdapter = JourneyRouteAdapter(requireContext(), this).also {
      bottomSheetContentList.adapter = it
    }
    // Moves the back button below the status bar by adding the top system inset to its first top
    // margin. Layouts whose params are not MarginLayoutParams are left as they are.
    backButton.doOnApplyWindowsInsetsMargin { insetView, windowInsets, initialMargin ->
      (insetView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = initialMargin.top + windowInsets.systemWindowInsetTop
    }
    nextDirectionButton.setOnClickListener { viewModel.selectNext() }
    previousDirectionButton.setOnClickListener { viewModel.selectPrevious() }
    // Whenever the title's bottom edge moves, the sheet's anchor height is set to the title height
    // plus 46dp. For example, a title that wraps onto a second line raises the anchor by the added
    // line's height.
    title.addOnLayoutChangeListener { _, _, _, _, newBottom, _, _, _, oldBottom ->
      if (newBottom != oldBottom) {
        bottomSheetBehavior.anchorHeight = title.height + requireContext().resources.dp2px(46F).toInt()
      }
    }

    backButton.setOnClickListener {
      viewModel.handleBackPress()
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // setUp runs only when the argument is present, which newInstance ensures. A fragment built
    // without the argument gets no setup call.
    arguments?.getParcelable<JourneyPreviewParameter>(EXTRA_PLAN_PREVIEW_PARAMETER)?.let { viewModel.setUp(it) }
    // The callback is tied to this fragment's lifecycle and created enabled. System back therefore
    // goes to handleBackPress, just like the on-screen back button.
    requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        viewModel.handleBackPress()
      }
    })

    viewModel.viewState.observe(viewLifecycleOwner, ViewStateObserver())
    // Fits the camera to all polylines, then zooms to the first one's start. With an empty list,
    // only zoomToPolylines runs.
    viewModel.polylineEvents.observe(viewLifecycleOwner, Observer { polylines ->
      zoomToPolylines(polylines)
      polylines.firstOrNull()?.let { zoomToLocation(it.start) }
    })
    // Null locations are ignored, so the camera stays where it is.
    viewModel.routeLocations.observe(viewLifecycleOwner, Observer { routeLocation ->
      routeLocation?.let {
        centerCamera(LatLng(it.latitude, it.longitude))
      }
    })
  }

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
   * A snackbar is shown for every rendered state that has a non-null errorMessage. Re-emitting the
   * same state therefore shows the message again.
   */
  private fun render(state: BaseDirectionsViewModel.ViewState) {
    state.errorMessage?.let { SnackbarFactory.makeSnackbar(rootView, it, Snackbar.LENGTH_LONG).show() }
    renderDirection(state)
    journeyRouteAdapter.updateSteps(state.journeyItems)
  }

  private fun renderDirection(state: BaseDirectionsViewModel.ViewState) {
    // Animates the button and title changes but leaves the content list out, so step list updates
    // are not part of the transition.
    TransitionManager.beginDelayedTransition(rootView, AutoTransition().apply { excludeChildren(bottomSheetContentList, true) })
    nextDirectionButton.visibility = state.hasNextDirection.toVisibility()
    previousDirectionButton.visibility = state.hasPreviousDirection.toVisibility()
    // The label is always replaced. The icon is skipped when iconResource is null.
    state.direction.also { direction -> title.text = direction.getLabel(requireContext()) }.iconResource?.also { title.setCompoundDrawableLeft(it) }
  }

  /**
   * T is not constrained. Any value that is not a BaseDirectionsViewModel.ViewState fails at the
   * unchecked cast in onChanged.
   */
  private inner class ViewStateObserver<T> : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T?) {
      val viewState = t as BaseDirectionsViewModel.ViewState
      // A stop with a name takes the place of the current step and its buttons, but highlighting
      // and the favourite listener apply to any selected stop. render(), including its snackbar
      // message, runs only when no stop is selected.
      viewState.selectedStop?.also { stop ->
        if (stop.name.isNotEmpty()) {
          title.hide()
          nextDirectionButton.hide()
          previousDirectionButton.hide()
          stopDetailsBottomSheetContent.show()
          stopDetailsBottomSheetContent.getDirectionsButton.show()
          showStop(stop)
        }
        journeyRouteAdapter.highlightStop(stop.code)
        stopDetailsBottomSheetContent.favoriteButton.setOnClickListener(FavoriteClickListener(viewState))
      } ?: run {
        title.show()
        nextDirectionButton.show()
        previousDirectionButton.show()
        stopDetailsBottomSheetContent.hide()
        render(viewState)
      }
      // Polylines are drawn whether or not a stop is selected. An empty list leaves the map as it
      // is.
      if (viewState.polylines.isNotEmpty()) {
        drawPolylines(viewState.polylines, viewState.detailLevel)
      }
    }

    /**
     * Holds the state from the moment the listener was attached. The !! depends on the listener
     * being set only inside the selectedStop branch, where the stop is non-null.
     */
    private inner class FavoriteClickListener(private val viewState: BaseDirectionsViewModel.ViewState) : View.OnClickListener {
      override fun onClick(v: View?) {
        viewModel.toggleFavouriteStop(viewState.selectedStop!!.code)
      }
    }
  }

  companion object {
    private const val EXTRA_PLAN_PREVIEW_PARAMETER = "extra_journey_preview_parameter"

    /**
     * The parameter travels in the arguments bundle so that onActivityCreated can read it back
     * under the same key.
     */
    fun newInstance(parameter: JourneyPreviewParameter): JourneyDirectionsFragment {
      return JourneyDirectionsFragment().apply {
        arguments = Bundle().apply { putParcelable(EXTRA_PLAN_PREVIEW_PARAMETER, parameter) }
      }
    }
  }
}
