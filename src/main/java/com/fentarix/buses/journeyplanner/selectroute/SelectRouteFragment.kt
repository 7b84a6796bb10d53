/*
 * Shows a journey planner screen with origin, destination and a departure or arrival time above a
 * list of route options loaded through SelectRouteViewModel. The lifecycle order matters:
 * onViewCreated builds the RouteDepartureAdapter, then onActivityCreated wires the toolbar and
 * click listeners, passes the launch parameter to the view model and starts observing it. Each
 * departure-info emission refreshes the header views and runs a route search, and the route items
 * it produces feed the adapter. The location pickers and the date-time dialog report back through
 * onActivityResult, which sends each result to the matching view model setter.
 */
package com.fentarix.buses.journeyplanner.selectroute

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util2.toUtcLocalDateTime
import app.util.findView
import app.util.isEqualToTheMinute
import app.util.setupMenu
import app.util.utcToSystemDefaultZone
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.journeyplanner.selectroute.routeoptions.RouteOptionsActivity
import com.fentarix.buses.journeyplanner.selectroute.search.SearchActivity
import com.fentarix.buses.journeyplanner.selectroute.selectdatetime.SelectDateAndTimeDialog
import com.fentarix.buses.travel.preview.JourneyPreviewActivity
import com.fentarix.buses.travel.preview.JourneyPreviewParameter
import com.goeastanglia.bus.R
import com.google.android.material.snackbar.Snackbar
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

class SelectRouteFragment : BaseViewModelFragment<SelectRouteViewModel>(),
    RouteDepartureAdapter.ClickListener {

    override val viewModelClass: Class<SelectRouteViewModel> = SelectRouteViewModel::class.java
    override val layoutId: Int = R.layout.fragment_select_route

    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val resultsList: RecyclerView by findView(R.id.results_list)

    private val fromLocationText: TextView by findView(R.id.from_location)
    private val toLocationText: TextView by findView(R.id.to_location)

    private val departureLabel: TextView by findView(R.id.depart_label)
    private val departureTimeText: TextView by findView(R.id.depart_value)
    private val swapStationsButton: View by findView(R.id.swap_stations_button)

    /**
     * Formats the instant after it is converted to the system zone. For example, 3 March at 14:05
     * shows as "3 Mar 14:05" in an English locale, and no year is shown.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("d MMM HH:mm")

    enum class RotationDirection {
        CLOCKWISE,
        COUNTERCLOCKWISE
    }

    /**
     * Starts as CLOCKWISE, so the first swap turns the button to 180 degrees, and each later tap
     * alternates.
     */
    private var rotationDirection = RotationDirection.CLOCKWISE

    /**
     * Assigned in onViewCreated. The route-items observer writes into it, so observation must not
     * start before the view exists.
     */
    private lateinit var departuresAdapter: RouteDepartureAdapter

    /**
     * Sets the text color, using colorPrimaryDark for the user's current location and
     * textColorPrimary for any other location.
     */
    private fun applyHighlight(view: TextView, highlighted: Boolean) {
        val backgroundColor = when (highlighted) {
            true -> R.color.colorPrimaryDark
            false -> R.color.textColorPrimary
        }
        view.setTextColor(
            view.context.getColor(backgroundColor)
        )
    }

    /**
     * Converts both the departure instant and the present moment to UTC local date-times and
     * compares them with isEqualToTheMinute. When that is true, the header shows the "now" string
     * instead of a formatted time.
     */
    private fun isDepartureNow(departureInfo: SelectRouteViewModel.DepartureInfo): Boolean {
        val uiDate = departureInfo.instant.toUtcLocalDateTime()
        val now = Instant.now().toUtcLocalDateTime()
        return uiDate.isEqualToTheMinute(now)
    }

    private fun observeViewModel() {
        viewModel.getDepartureInfo().observe(this) {
            fromLocationText.text = it.departureLocation.name
            toLocationText.text = it.arrivalLocation.name
            applyHighlight(fromLocationText, it.departureLocation.isUsersCurrentLocation)
            applyHighlight(toLocationText, it.arrivalLocation.isUsersCurrentLocation)
            departureLabel.setText(
                getString(
                    when (it.departOrArrive) {
                        DepartOrArrive.DEPART -> R.string.select_route_label_depart
                        DepartOrArrive.ARRIVE -> R.string.select_route_label_arrive
                    }
                )
            )
            departureTimeText.text = if (isDepartureNow(it)) {
                getString(R.string.select_route_label_now)
            } else {
                it.instant.utcToSystemDefaultZone().format(dateFormatter)
            }
            // Every departure-info emission, including the first, starts a route search. Changes
            // to location or time therefore re-query only through this observer.
            viewModel.searchForRoutes()
        }
        viewModel.getRouteItems().observe(this) {
            // Search results replace the adapter's contents through storeItems.
            departuresAdapter.storeItems(it)
        }
    }

    /**
     * Adapter callback that repeats the search with the view model's current departure info.
     */
    override fun onRetryClick() {
        viewModel.searchForRoutes()
    }

    /**
     * The preview receives the tapped row's position plus the names and time, not the route object
     * itself.
     */
    override fun onItemClick(position: Int) {
        AnalyticsTracker.logEvent(AnalyticsEvent.JOURNEY_PLANNER_SHOW_PLAN)
        startActivity(
            Intent(requireContext(), JourneyPreviewActivity::class.java).apply {
                // Read once, at click time. If the view model holds no value yet, the two names
                // and the time are all passed as null.
                val departureInfo = viewModel.getDepartureInfo().value
                putExtra(
                    "extra_journey_preview_parameter", JourneyPreviewParameter(
                        position,
                        departureInfo?.departureLocation?.name,
                        departureInfo?.arrivalLocation?.name,
                        departureInfo?.instant?.toUtcLocalDateTime()
                    )
                )
            }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        // The lambda returns true only for favorite and route_options, which marks them as
        // handled.
        toolbar.setupMenu(R.menu.menu_select_route) {
            when (it.itemId) {
                R.id.favorite -> {
                    viewModel.addRecentJourney()
                    SnackbarFactory
                        .makeSnackbar(requireView(), getString(R.string.route_options_add_favourite_text), Snackbar.LENGTH_SHORT).show()
                    true
                }
                R.id.route_options -> {
                    startActivity(RouteOptionsActivity.createIntent(requireContext()))
                    true
                }
                else -> false
            }
        }
        fromLocationText.setOnClickListener {
            AnalyticsTracker.logSelectOriginShown()
            // Request code 1 marks an origin pick, and onActivityResult sends its result to
            // setDepartureLocation.
            startActivityForResult(SearchActivity.createIntent(requireContext(), viewModel.getStartSearchParameter()),
                1
            )
        }
        toLocationText.setOnClickListener {
            AnalyticsTracker.logSelectDestinationShown()
            // Request code 2 marks a destination pick, and onActivityResult sends its result to
            // setArrivalLocation.
            startActivityForResult(SearchActivity.createIntent(requireContext(), viewModel.getEndSearchParameter()),
                2
            )
        }
        // Swaps origin and destination in the view model, then animates the button to an absolute
        // angle. The first tap turns it to 180 and the next back to 0, so each press flips it half
        // a turn.
        swapStationsButton.setOnClickListener {
            viewModel.switchLocations()
            val rotation = when (rotationDirection) {
                RotationDirection.CLOCKWISE -> {
                    rotationDirection = RotationDirection.COUNTERCLOCKWISE
                    180.0f
                }
                RotationDirection.COUNTERCLOCKWISE -> {
                    rotationDirection = RotationDirection.CLOCKWISE
                    0.0f
                }
                else -> return@setOnClickListener
            }
            swapStationsButton.animate().rotation(rotation)
        }
        departureTimeText.setOnClickListener {
            AnalyticsTracker.logEvent(AnalyticsEvent.JOURNEY_PLANNER_SHOW_TIME_TRAVEL)
            val departureInfo = viewModel.getDepartureInfo().value
            // Presets the picker to the current choice, or to now and DEPART when no departure
            // info exists yet.
            SelectDateAndTimeDialog.newInstance(
                SelectDateAndTimeDialog.SelectedDateTime(
                    departureInfo?.instant ?: Instant.now(),
                    departureInfo?.departOrArrive ?: DepartOrArrive.DEPART
                )
            ).apply {
                // With the target fragment set, the dialog's result comes back through
                // onActivityResult with its REQUEST_CODE.
                setTargetFragment(this@SelectRouteFragment, SelectDateAndTimeDialog.REQUEST_CODE)
            }.show(requireFragmentManager(), "fragment_time_picker")
        }
        // Applies the parameter stored by newInstance. If the argument is absent, setLocations is
        // skipped.
        arguments?.getParcelable<SelectRouteParameter>("select_route_parameter")
            ?.let(viewModel::setLocations)
        // Started last, after the adapter exists and the launch parameter has been applied.
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logEvent(AnalyticsEvent.SHOW_DIRECTIONS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here, before onActivityCreated starts the observers that fill it. The fragment
        // itself receives item and retry clicks.
        departuresAdapter = RouteDepartureAdapter(this, view.context)
        resultsList.adapter = departuresAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Kotlin's when takes the first matching branch, so SelectDateAndTimeDialog.REQUEST_CODE
        // is reached only if it differs from 1 and 2. Unknown request codes, and result codes
        // other than OK or CANCELED, are ignored.
        when (requestCode) {
            1 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // An OK result without the extra changes nothing.
                        data?.getParcelableExtra<NewLocationParameter>("extra_new_location")?.let {
                            // Tracked as current location or not, and bus stop (it has a code) or not.
                            AnalyticsTracker.logSelectLocationOrigin(it.isUsersCurrentLocation, it.fallbackId != null)
                            viewModel.setDepartureLocation(it)
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        AnalyticsTracker.logEvent(AnalyticsEvent.JOURNEY_PLANNER_CANCEL_SELECT_LOCATION)
                    }
                }
            }
            2 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.getParcelableExtra<NewLocationParameter>("extra_new_location")?.let {
                            AnalyticsTracker.logSelectLocationDestination(it.isUsersCurrentLocation, it.fallbackId != null)
                            viewModel.setArrivalLocation(it)
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        AnalyticsTracker.logEvent(AnalyticsEvent.JOURNEY_PLANNER_CANCEL_SELECT_LOCATION)
                    }
                }
            }
            SelectDateAndTimeDialog.REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.getParcelableExtra<SelectDateAndTimeDialog.SelectedDateTime>(
                            SelectDateAndTimeDialog.EXTRA_SELECTED_DATE_TIME
                        )?.let {
                            // Nothing here calls searchForRoutes. A new search follows only if the
                            // view model re-emits departure info to the observer in
                            // observeViewModel.
                            viewModel.setDepartureTime(it.dateTime, it.departOrArrive)
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        AnalyticsTracker.logEvent(AnalyticsEvent.JOURNEY_PLANNER_CANCEL_TIME_TRAVEL)
                    }
                }
            }
        }
    }

    /**
     * Stores the parameter in the arguments under the key that onActivityCreated reads, so it is
     * still present when the fragment is re-created.
     */
    companion object Factory {
        fun newInstance(parameter: SelectRouteParameter) =
            SelectRouteFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("select_route_parameter", parameter)
                }
            }
    }
}
