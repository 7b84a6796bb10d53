/*
 * Lets the user search for a place or stop and hands the choice back to the hosting activity as a
 * NewLocationParameter result before finishing it. The SearchParameter from the fragment arguments
 * seeds the query, and typed text goes to SearchViewModel through a DebouncedTextWatcher stream.
 * Each emitted ViewState is drawn by renderState into SearchResultsAdapter, whose callbacks turn
 * picked items into a parameter for finishWithLocation. Current location runs through a permission
 * request, a settings check and an optional resolution prompt. Choosing on the map starts
 * ChooseLocationActivity, and its result reaches finishWithLocation through onActivityResult.
 */
package com.fentarix.buses.journeyplanner.selectroute.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util.findView
import app.util.hideOnScroll
import app.util.isGpsOrNetworkLocationEnabled
import app.util.showKeyboard
import core.transit.domain.favorites.FavoriteSource
import app.util2.MyPlacesTypeWithIndex
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.util.ContentLoadingProgressBar
import com.fentarix.buses.common.util.DebouncedTextWatcher
import com.fentarix.buses.common.util.PermissionHelper
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteStopItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter
import com.fentarix.buses.journeyplanner.bottomsheet.SearchableAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchableStopItem
import com.fentarix.buses.journeyplanner.chooselocation.ChooseLocationActivity
import com.fentarix.buses.journeyplanner.chooselocation.ChooseLocationMapMarker
import com.fentarix.buses.journeyplanner.chooselocation.ParcelableAddress
import com.fentarix.buses.journeyplanner.selectroute.NewLocationParameter
import com.fentarix.domain.common.LatLng
import com.goeastanglia.bus.R
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber
import java.util.Locale

internal class SearchFragment :
    BaseViewModelFragment<SearchViewModel>(),
    SearchResultsAdapter.SearchResultsListener {

    override val layoutId: Int = R.layout.fragment_search
    override val viewModelClass: Class<SearchViewModel> = SearchViewModel::class.java

    private val searchList: RecyclerView by findView(R.id.search_list)
    private val backButton: View by findView(R.id.back_button)
    private val clearButton: View by findView(R.id.clear)
    private val progressBar: ContentLoadingProgressBar by findView(R.id.progress_bar)
    private val searchInput: EditText by findView(R.id.search_input)
    private val searchIcon: View by findView(R.id.search_icon)
    private val searchButtonLabel: View by findView(R.id.search_button_label)

    /**
     * The !! means the fragment must be built through instance(). Without the argument, the first
     * read throws, and onActivityCreated always reads it.
     */
    private val searchParameter: SearchParameter by lazy {
        arguments?.getParcelable<SearchParameter>(ARG_SEARCH_PARAMETER)!!
    }

    /**
     * One instance is both attached to searchInput as a listener and asked for the text stream
     * given to observeQuery, so edits in the field reach the view model through it.
     */
    private val textWatcher = DebouncedTextWatcher()

    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onActivityCreated
     * registers the observer, so renderState always finds it set.
     */
    private lateinit var searchAdapter: SearchResultsAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        searchList.hideOnScroll()

        // The fragment is the lifecycle owner, so states are delivered only while it is active.
        viewModel.viewState.observe(this, Observer {
            renderState(it)
        })

        val parameter = searchParameter

        viewModel.setQuery(parameter.query)

        searchInput.showKeyboard()
        // The listener is attached before setText, so the initial query also passes through the
        // watcher like a typed edit.
        searchInput.addTextChangedListener(textWatcher)
        searchInput.setText(parameter.query)
        // Puts the cursor after the last character; for a query "bus" the selection index is 3.
        searchInput.setSelection(parameter.query.length)

        // Subscribed last, after the view model already holds the initial query from setQuery.
        viewModel.observeQuery(textWatcher.observeText())
    }

    /**
     * Only RESULT_OK is handled, so a cancelled settings prompt or map choice leaves the screen
     * open. A map result without a ParcelableAddress extra is also ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GPS) {
                viewModel.refreshLocation()
            } else if (requestCode == REQUEST_CHOOSE_PLACE) {
                val address = data?.getParcelableExtra<ParcelableAddress>(ParcelableAddress.KEY)
                if (address != null) {
                    // Map picks carry a place id but no stop code, and pass false in the last
                    // slot, where the current-location path passes true.
                    finishWithLocation(
                        NewLocationParameter(
                            address.name,
                            address.addressPretty,
                            address.placeId,
                            null,
                            address.location.latitude,
                            address.location.longitude,
                            null,
                            false
                        )
                    )
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only one permission is ever requested, so only the first grant result is read.
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation()
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                && !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.location_permission_dialog_title))
                    .setMessage(getString(R.string.location_permission_dialog_message_general))
                    .setPositiveButton(getString(R.string.common_label_ok)) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchIcon.visibility = View.GONE
        searchButtonLabel.visibility = View.GONE

        searchInput.visibility = View.VISIBLE
        backButton.visibility = View.VISIBLE

        searchAdapter = SearchResultsAdapter(this, requireContext())
        searchList.adapter = searchAdapter

        (searchList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        clearButton.setOnClickListener {
            // Clearing goes through the text watcher, so the view model receives an empty query
            // like any other edit.
            searchInput.setText("")
        }
    }

    private fun renderState(state: SearchViewModel.ViewState) {
        searchAdapter.storeItems(state.searchResult)

        // The clear button is hidden while loading and afterwards follows the input text, so it
        // never shows next to the progress bar.
        if (state.loadingSearchResult) {
            progressBar.show()

            clearButton.visibility = View.GONE
        } else {
            progressBar.hide()

            updateClearButton(state.searchInput)
        }
    }

    private fun updateClearButton(queryText: CharSequence?) {
        // Both null and "" hide the button.
        clearButton.visibility = if (queryText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onMyPlaceSelected(myPlacesTypeWithIndex: MyPlacesTypeWithIndex) {
        // do nothing
    }

    override fun onMapPositionSelected(myPlace: FavoriteSource.PlaceSource) {
        // do nothing
    }

    override fun onFavoriteAddressSelected(address: FavoriteAddressItem) {
        finishWithLocation(addressToParameter(address))
    }

    override fun onFavoriteStopSelected(stop: FavoriteStopItem) {
        // Stops pass their code in the fourth slot and no place id. Their indicator goes in the
        // seventh slot, and the eighth argument is left to the constructor.
        finishWithLocation(
            NewLocationParameter(
                stop.name,
                stop.localityName,
                null,
                stop.code,
                stop.location.latitude,
                stop.location.longitude,
                stop.indicator
            )
        )
    }

    override fun onAddressSelected(searchableAddress: SearchableAddressItem) {
        // The item is stored as a recent search before the activity finishes.
        viewModel.addRecentSearch(searchableAddress)
        finishWithLocation(searchableToParameter(searchableAddress))
    }

    override fun onStopSelected(stop: SearchableStopItem) {
        // Only the stop code is recorded as recent.
        viewModel.addRecentStop(stop.code)
        finishWithLocation(
            NewLocationParameter(
                stop.name,
                stop.localityName,
                null,
                stop.code,
                stop.location.latitude,
                stop.location.longitude,
                stop.indicator
            )
        )
    }

    override fun onLocationSelected(addressLocation: LatLng) {
        viewModel.addFavoriteLocation(addressLocation)
    }

    override fun onPlaceIdSelected(id: String) {
        viewModel.addFavoriteStop(id)
    }

    override fun onRouteSearch(stopId: String?, journeyRef: String) {
        // do nothing
    }

    override fun onFavoriteAddressRemoved(addressItem: FavoriteAddressItem) {
        viewModel.addFavoriteAddress(addressItem)
    }

    override fun onRetryClicked() {
        // Retry re-runs the search with the text currently in the field, not with a query kept in
        // the state.
        viewModel.search(searchInput.text.toString())
    }

    override fun onNameEntered(id: String) {
    }

    override fun onSearchSubmitted(id: String) {
    }

    override fun onCurrentLocationClicked() {
        val activity = requireActivity()
        // Without permission, the request's answer goes to onRequestPermissionsResult, which only
        // calls requestLocation. The user must tap again to get a result.
        if (!PermissionHelper.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSION)
        } else {
            requestLocation()
            // Read right after requestLocation. If it is still null, a snackbar is shown and the
            // screen stays open.
            val result = viewModel.currentLocation
            if (result != null) {
                val location = result.location
                // The location's name is the only text, and the final true flag marks it as the
                // current location.
                finishWithLocation(
                    NewLocationParameter(
                        result.name,
                        null,
                        null,
                        null,
                        location.latitude,
                        location.longitude,
                        null,
                        true
                    )
                )
            } else {
                SnackbarFactory.makeSnackbar(
                    requireView(),
                    getString(R.string.common_label_location_not_available),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onShowMoreFavoritesClicked() {
        viewModel.showAllFavorites()
    }

    override fun onRecentSearchClicked(id: String) {
    }

    override fun onChooseOnMapClicked() {
        val parameter = searchParameter
        val myPlacesName = parameter.myPlacesName
        val journeySearchType = parameter.journeySearchType
        val otherLocation = parameter.journeyOtherLocation

        // A my-places name takes priority and is lowercased in the default locale, so "Home"
        // becomes "home". Otherwise START picks the starting-point label, and END or a null type
        // picks the destination label.
        val chooseActionLabel = if (myPlacesName != null) {
            getString(R.string.choose_location_choose_custom_location, myPlacesName.lowercase(Locale.getDefault()))
        } else if (journeySearchType == JourneySearchType.START) {
            getString(R.string.choose_location_choose_staring_point)
        } else {
            getString(R.string.choose_location_choose_destination)
        }

        // A marker for the journey's other end is built only when both the search type and the
        // other location are known. When searching the start, the other end is labelled with the
        // "to" string, and when searching the end, with the "from" string.
        val mapMarker = if (journeySearchType != null && otherLocation != null) {
            val title = when (journeySearchType) {
                JourneySearchType.START -> getString(R.string.choose_location_to)
                JourneySearchType.END -> getString(R.string.choose_location_from)
            }
            ChooseLocationMapMarker(otherLocation, title, parameter.journeyOtherName)
        } else {
            null
        }

        startActivityForResult(
            ChooseLocationActivity.getIntent(requireContext(), chooseActionLabel, mapMarker),
            REQUEST_CHOOSE_PLACE
        )
    }

    override fun onAddFavoriteRequested(id: String) {
        viewModel.removeFavoriteStop(id)
    }

    private fun finishWithLocation(location: NewLocationParameter) {
        // The caller reads the parameter under the key "extra_new_location" from the RESULT_OK
        // intent.
        requireActivity().setResult(
            Activity.RESULT_OK,
            Intent().putExtra("extra_new_location", location)
        )
        requireActivity().supportFinishAfterTransition()
    }

    /**
     * Favourite addresses carry a place id and a my-places type but no stop code.
     */
    private fun addressToParameter(address: FavoriteAddressItem) = NewLocationParameter(
        address.name,
        address.description,
        address.placeId,
        null,
        address.location.latitude,
        address.location.longitude,
        address.myPlacesType
    )

    /**
     * Same mapping as addressToParameter, applied to search results.
     */
    private fun searchableToParameter(address: SearchableAddressItem) = NewLocationParameter(
        address.name,
        address.description,
        address.placeId,
        null,
        address.location.latitude,
        address.location.longitude,
        address.myPlacesType
    )

    private fun requestLocation() {
        val activity = requireActivity()
        // With neither GPS nor network location on, only an explanatory dialog is shown and no
        // refresh happens.
        if (!activity.isGpsOrNetworkLocationEnabled()) {
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.location_services_dialog_title))
                .setMessage(getString(R.string.location_services_dialog_message))
                .setPositiveButton(getString(R.string.common_label_ok)) { dialog, _ -> dialog.dismiss() }
                .show()
        } else {
            Timber.d("checkResolvableLocation: reloading location")

            // The refresh runs before any resolution prompt, and it runs again from
            // onActivityResult once the user accepts the prompt.
            viewModel.refreshLocation()

            try {
                // A null result means no resolution prompt. Started from the fragment, so that its
                // onActivityResult gets REQUEST_GPS and refreshes location.
                viewModel.locationResult?.let {
                    startIntentSenderForResult(it.resolution.intentSender, REQUEST_GPS, null, 0, 0, 0, null)
                }
            } catch (e: IntentSender.SendIntentException) {
                // ignore
            }
        }
    }

    /**
     * The codes are distinct so that onActivityResult can tell the settings prompt from the map
     * choice, and the permission answer is matched separately.
     */
    companion object {
        // Request codes:
        private const val REQUEST_GPS = 1
        private const val REQUEST_PERMISSION = 2
        private const val REQUEST_CHOOSE_PLACE = 3

        private const val ARG_SEARCH_PARAMETER = "search_parameter"

        /**
         * The only shown way to set ARG_SEARCH_PARAMETER, which searchParameter requires.
         */
        fun instance(parameter: SearchParameter): SearchFragment {
            val args = Bundle()
            args.putParcelable(ARG_SEARCH_PARAMETER, parameter)

            val fragment = SearchFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
