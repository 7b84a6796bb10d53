/*
 * Hosts a bottom navigation bar with travel, tickets and profile tabs and swaps one fragment at a
 * time into the fragment container. View model observers decide which fragment and tag each tab
 * holds, and re-show the selected tab when that choice changes. Leaving a tab saves its fragment
 * state in a sparse array keyed by menu item id. That state is restored into the next fragment
 * attached for the tab and kept across recreation through the instance state bundle. The selected
 * tab's position is handed to the view model on stop and read back as the start tab, and NFC
 * reader mode is on while resumed.
 */
package com.fentarix.buses.navigation

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.hide
import app.util.show
import app.util.findView

import com.fentarix.buses.common.base.LoadingFragment2
import com.fentarix.buses.common.base.ViewModelActivity
import com.fentarix.buses.common.util.showNavigationBlockedDialog
import com.fentarix.buses.journeyplanner.JourneyPlannerFragment
import com.fentarix.buses.profile.ProfileFragment
import com.fentarix.buses.tickets.purchase.base.CategoryPurchaseParameter
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesFragment
import com.fentarix.buses.tickets.purchase.zones.selectzone.SelectZoneFragment
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsFragment
import com.fentarix.buses.travel.directions.JourneyDirectionsFragment
import com.fentarix.buses.travel.preview.JourneyPreviewParameter
import com.goeastanglia.bus.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class NavigationActivity : ViewModelActivity<NavigationViewModel>(), NfcAdapter.ReaderCallback {
    override fun getViewModelClass() = NavigationViewModel::class.java

    private val rootView: ViewGroup by findView(R.id.root)
    private val bottomNavigationView: BottomNavigationView by findView(R.id.bottom_navigation)
    private val blockedAccountView: ViewGroup by findView(R.id.blocked_account)
    private val ticketsOverlay: View by findView(R.id.tickets_hint_overlay)

    /**
     * Each tab's pair holds the fragment to show and its tag; showTab compares the tag, not the
     * instance, to decide whether the tab is already on screen.
     */
    private var mapFragmentPair: Pair<Fragment, String> = Pair(JourneyPlannerFragment(), MAP_FRAGMENT_TAG)

    private var placeholderFragmentPair: Pair<Fragment, String> =
        Pair(LoadingFragment2(), PLACEHOLDER_FRAGMENT_TAG)

    private var ticketsFragmentPair: Pair<Fragment, String> =
        Pair(PurchasedTicketsFragment(), PURCHASED_TICKETS_FRAGMENT_TAG)

    /**
     * Keyed by the menu item id that showTab passes on; currentTabIndex holds the id of the tab
     * whose fragment is in the container, and is 0 unless restored.
     */
    private var savedFragmentStates = SparseArray<Fragment.SavedState>()
    private var currentTabIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the per-tab states and current tab written by onSaveInstanceState, so a
        // recreated activity keeps each tab's fragment state.
        savedInstanceState?.apply {
            savedFragmentStates = getSparseParcelableArray(SAVE_STATE_CONTAINER_KEY) ?: SparseArray()
            currentTabIndex = getInt(SAVE_STATE_CURRENT_TAB_KEY)
        }

        setContentView(R.layout.activity_navigation)

        // The listener must be set before the selection below, because setting selectedItemId runs
        // it and that call attaches the travel fragment.
        bottomNavigationView.setOnNavigationItemSelectedListener(::checkMenuId)
        bottomNavigationView.selectedItemId = R.id.travel
        // The hint overlay is shown by the logout event observer and dismissed by a tap anywhere
        // on it.
        ticketsOverlay.setOnClickListener { ticketsOverlay.hide() }

        // A true value replaces any other map fragment, such as the directions fragment, with a
        // new planner; false keeps the current one. Either way the travel tab is re-shown only if
        // selected, and showTab skips it when a fragment with that tag is already attached.
        viewModel.getShowJourneyPlanner().observe(this, Observer { showJourneyPlanner ->
            if (showJourneyPlanner && mapFragmentPair.first !is JourneyPlannerFragment) {
                mapFragmentPair = Pair(JourneyPlannerFragment(), MAP_FRAGMENT_TAG)
            }
            if (bottomNavigationView.selectedItemId == R.id.travel) {
                showTab(R.id.travel, mapFragmentPair.first, mapFragmentPair.second)
            }
        })

        // Builds the directions fragment only once: later emissions while a directions fragment is
        // already the map fragment are ignored.
        viewModel.getActiveJourney().observe(this, Observer { journeyDirections ->
            if (mapFragmentPair.first !is JourneyDirectionsFragment) {
                val journey = journeyDirections.journey
                val parameters = JourneyPreviewParameter(
                    journey.id,
                    journey.startPoint.name,
                    journey.endPoint.name,
                    journey.startTime,
                    journeyDirections.currentDirectionStep
                )
                mapFragmentPair = Pair(
                    JourneyDirectionsFragment.newInstance(parameters), JOURNEY_DIRECTIONS_FRAGMENT_TAG
                )
                if (bottomNavigationView.selectedItemId == R.id.travel) {
                    showTab(R.id.travel, mapFragmentPair.first, mapFragmentPair.second)
                }
            }
        })

        // Each zone state maps to its own fragment and tag, e.g. SelectZone with a category id and
        // label becomes a SelectZoneFragment under TICKETS_FRAGMENT_TAG; the Restricted pair
        // reuses the purchased tickets tag, so it is not re-attached while that fragment is
        // already shown.
        viewModel.getZoneSelection().observe(this, Observer { zoneSelectionState ->
            ticketsFragmentPair = when (zoneSelectionState) {
                NavigationViewModel.ZoneSelectionState.Restricted -> Pair(
                    PurchasedTicketsFragment(), PURCHASED_TICKETS_FRAGMENT_TAG
                )
                NavigationViewModel.ZoneSelectionState.Unavailable -> Pair(
                    TicketCategoriesFragment.createWithArguments(
                        hideToolbarNavigationIcon = true
                    ),
                    TICKET_CATEGORIES_FRAGMENT_TAG
                )
                is NavigationViewModel.ZoneSelectionState.SelectZone -> {
                    val parameters = CategoryPurchaseParameter(
                        zoneSelectionState.categoryId,
                        zoneSelectionState.categoryLabel
                    )
                    Pair(SelectZoneFragment.newInstance(parameters, true), TICKETS_FRAGMENT_TAG)
                }
            }

            if (bottomNavigationView.selectedItemId == R.id.tickets) {
                showTab(R.id.tickets, ticketsFragmentPair.first, ticketsFragmentPair.second)
            }
        })

        if (bottomNavigationView.selectedItemId == R.id.tickets) {
            showTab(R.id.tickets, ticketsFragmentPair.first, ticketsFragmentPair.second)
        }

        // A null isLoggedIn keeps the loading placeholder on the profile tab; any non-null value,
        // true or false, gives a ProfileFragment.
        viewModel.getLoginState().observe(this, Observer { state ->
            placeholderFragmentPair = when (state.isLoggedIn) {
                null -> Pair(LoadingFragment2(), PLACEHOLDER_FRAGMENT_TAG)
                else -> Pair(ProfileFragment(), PROFILE_FRAGMENT_TAG)
            }

            if (bottomNavigationView.selectedItemId == R.id.profile) {
                showTab(R.id.profile, placeholderFragmentPair.first, placeholderFragmentPair.second)
            }

            // Comparing with true treats a null isBlocked like false, which hides the banner;
            // while shown, a tap opens the blocked dialog with the support address from the view
            // model.
            if (state.isBlocked == true) {
                blockedAccountView.show()
                blockedAccountView.setOnClickListener {
                    showNavigationBlockedDialog(
                        this, rootView, viewModel.getSupportEmail())
                }
            } else {
                blockedAccountView.hide()
            }
        })

        viewModel.getLastVisitedTabIndex().observe(this, Observer { tabIndex ->
            val menuItem = tabIds.getOrNull(tabIndex) ?: R.id.travel
            bottomNavigationView.selectedItemId = menuItem
        })

        // The badge is created hidden up front so the ticket count observer can find it with
        // getBadge.
        bottomNavigationView.getOrCreateBadge(R.id.tickets).also {
            it.setBackgroundColor(getColor(R.color.colorAccent))
            it.setBadgeTextColor(getColor(R.color.white))
            it.setVisible(false, false)
        }

        viewModel.getTicketCount().observe(this, Observer { numWalletItems ->
            bottomNavigationView.getBadge(R.id.tickets)?.let {
                it.setNumber(numWalletItems)
                // A count of 0 hides the badge, while 3 shows it with the number 3.
                it.setVisible(numWalletItems > 0, false)
            }
        })

        viewModel.getLogoutEvent().observe(this, Observer {
            ticketsOverlay.show()
        })
    }

    /**
     * getDefaultAdapter gives null on devices without NFC, in which case the safe call skips
     * reader mode.
     */
    override fun onResume() {
        super.onResume()
        // Reader mode with a callback that ignores discovered tags
        NfcAdapter.getDefaultAdapter(this)?.enableReaderMode(
            this,
            NfcAdapter.ReaderCallback { },
            NfcAdapter.FLAG_READER_NFC_A or
                    NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
    }

    /**
     * Tags go to the lambda passed in onResume, not to this override, since the activity itself is
     * not handed to enableReaderMode.
     */
    override fun onTagDiscovered(tag: Tag?) {}

    /**
     * Stores the state written by saveCurrentTab so onCreate can restore it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSparseParcelableArray(SAVE_STATE_CONTAINER_KEY, savedFragmentStates)
        outState.putInt(SAVE_STATE_CURRENT_TAB_KEY, currentTabIndex)
    }

    override fun onStop() {
        super.onStop()
        // This stores the position in tabIds, not the menu id, so it matches the index read back
        // from lastVisitedTabIndex. An unknown selection gives -1 and is not saved.
        val tabIndex = tabIds.indexOf(bottomNavigationView.selectedItemId)
        // With the tickets tab selected the index is 1, which the lastVisitedTabIndex observer
        // maps back to R.id.tickets.
        if (tabIndex != -1) {
            viewModel.saveLastVisitedTabIndex(tabIndex)
        }
    }

    /**
     * Does nothing when a fragment with the tag is already in the fragment manager, so reselecting
     * a tab or re-emitting the same choice keeps the existing fragment and its state.
     */
    private fun showTab(tabId: Int, fragment: Fragment, tag: String) {
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            // saveCurrentTab must run before the replace, since it reads the fragment still in the
            // container and files it under the tab being left.
            saveCurrentTab(tabId)
            attachFragment(fragment, tag, tabId)
        }
    }

    private fun attachFragment(fragment: Fragment, tag: String, tabId: Int) {
        // Initial state must be set before the fragment is added; for a tab never left yet the
        // lookup gives null and the fragment starts fresh.
        fragment.setInitialSavedState(savedFragmentStates[tabId])
        supportFragmentManager.beginTransaction().also {
            it.replace(R.id.fragment_container, fragment, tag)
            // commitNow applies the replace synchronously, so a following findFragmentByTag sees
            // the new fragment at once.
            it.commitNow()
        }
    }

    /**
     * Returning true lets the bottom navigation mark the item as selected; an id outside the three
     * tabs throws.
     */
    private fun checkMenuId(menuItem: MenuItem): Boolean {
        val event = when(menuItem.itemId) {
            R.id.travel -> {
                showTab(menuItem.itemId, mapFragmentPair.first, mapFragmentPair.second)
                AnalyticsEvent.SEARCH_VIEW
            }
            R.id.tickets -> {
                showTab(menuItem.itemId, ticketsFragmentPair.first, ticketsFragmentPair.second)
                AnalyticsEvent.TICKET_TAB_VIEW
            }
            R.id.profile -> {
                showTab(menuItem.itemId, placeholderFragmentPair.first, placeholderFragmentPair.second)
                AnalyticsEvent.PROFILE_TAB_VIEW
            }
            else -> throw NoWhenBranchMatchedException("Menu id not found ${menuItem.itemId}")
        }
        // Logged for each selection, including ones made by setting selectedItemId in code.
        AnalyticsTracker.logEvent(event)
        return true
    }

    // Keeps the state of the fragment shown for the current tab before switching to another one
    private fun saveCurrentTab(tabIndex: Int) {
        // Leaving travel for tickets files the travel fragment's state under R.id.travel and then
        // sets currentTabIndex to R.id.tickets; with an empty container nothing is saved.
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.also {
            savedFragmentStates.put(currentTabIndex, supportFragmentManager.saveFragmentInstanceState(it))
        }
        currentTabIndex = tabIndex
    }

    companion object {
        private const val MAP_FRAGMENT_TAG = "MapFragment"
        private const val JOURNEY_DIRECTIONS_FRAGMENT_TAG = "JourneyDirectionsFragment"
        private const val TICKETS_FRAGMENT_TAG = "tickets_fragment"
        private const val PURCHASED_TICKETS_FRAGMENT_TAG = "purchased_ticket_fragment"
        private const val TICKET_CATEGORIES_FRAGMENT_TAG = "TicketCategoriesFragment"
        private const val PROFILE_FRAGMENT_TAG = "ProfileFragment"
        private const val PLACEHOLDER_FRAGMENT_TAG = "PlaceholderProgressFragment"
        private const val SAVE_STATE_CONTAINER_KEY = "container_key"
        private const val SAVE_STATE_CURRENT_TAB_KEY = "current_tab_key"

        /**
         * The list order gives the indexes stored as the last visited tab: 0 travel, 1 tickets, 2
         * profile.
         */
        private val tabIds = listOf(R.id.travel, R.id.tickets, R.id.profile)

        fun createIntent(context: Context): Intent {
            return Intent(context, NavigationActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK removes the activities of the existing task so this
                // activity starts as its new root.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
    }
}
