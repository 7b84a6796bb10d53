/*
 * Switches the journey-planner bottom sheet between three modes: the base map sheet, search, and
 * stop details. Each show method hides one content layout and shows the other, sets the back
 * button and drag handle visibility, then moves the AnchorSheetBehavior to its state, anchor point
 * and peek height. The base sheet and stop-details modes share one transition that fades the
 * results list in, and beginDelayedTransition is called before any view changes so the starting
 * layout is captured.
 */
package com.fentarix.buses.journeyplanner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.util.dp2px
import app.util.hideKeyboard
import app.util.showKeyboard
import com.fentarix.buses.journeyplanner.bottomsheet.AnchorSheetBehavior
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetMapLayout
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetStopDetailLayout
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter

/**
 * Holds no state of its own beyond the two peek heights and the transition, so the last show
 * method called sets the sheet's mode.
 */
class BottomSheetController(
        private val baseBottomSheetContent: BottomSheetMapLayout,
        private val stopDetailsBottomSheetContent: BottomSheetStopDetailLayout,
        private val bottomSheetAdapter: SearchResultsAdapter,
        private val bottomSheetContentList: RecyclerView,
        private val bottomSheetHandle: View,
        private val backButton: View,
        private val bottomSheetBehavior: AnchorSheetBehavior<View>,
        private val rootView: ViewGroup,
        context: Context) {

    /**
     * Peek height for stop details, 63dp converted to pixels and truncated to Int; largePeekHeight
     * (90dp) is used for the base sheet.
     */
    private val smallPeekHeight: Int = context.resources.dp2px(63f).toInt()
    private val largePeekHeight: Int = context.resources.dp2px(90f).toInt()

    // Hides the content list while the sheet animates and fades it back in afterwards
    private val transition: Transition = AutoTransition().apply {
        // 200ms for the layout changes; the list's own fade-in afterwards takes another 300ms.
        setDuration(200)
        // AutoTransition runs its fades and moves in sequence by default; ORDERING_TOGETHER runs
        // them at once so the sheet settles within the 200ms.
        setOrdering(TransitionSet.ORDERING_TOGETHER)
        // Leaves the RecyclerView out of the automatic animation; the listener below handles its
        // appearance with an alpha fade instead.
        excludeTarget(RecyclerView::class.java, true)
        addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                // Makes the list invisible for the whole transition so its rows are not seen
                // jumping while the sheet resizes.
                bottomSheetContentList.alpha = 0f
            }

            override fun onTransitionEnd(transition: Transition) {
                bottomSheetContentList.animate().alpha(1f).setDuration(300).start()
            }

            override fun onTransitionCancel(transition: Transition) {
                // Restores the list on cancel too, otherwise an interrupted transition would leave
                // it at alpha 0.
                bottomSheetContentList.animate().alpha(1f).setDuration(300).start()
            }

            override fun onTransitionPause(transition: Transition) {
                bottomSheetContentList.animate().alpha(1f).setDuration(300).start()
                bottomSheetAdapter.notifyDataSetChanged()
            }

            override fun onTransitionResume(transition: Transition) {
            }
        })
    }

    fun showBaseSheet() {
        TransitionManager.beginDelayedTransition(rootView, transition)
        rootView.hideKeyboard()
        stopDetailsBottomSheetContent.hide()
        baseBottomSheetContent.show()
        baseBottomSheetContent.hideSearchInput()
        backButton.visibility = View.GONE
        bottomSheetHandle.visibility = View.VISIBLE
        // Collapse is requested before the anchor and peek height change, so the sheet ends at the
        // new 90dp peek with a 0.6 anchor.
        bottomSheetBehavior.collapse()
        bottomSheetBehavior.setAnchorPoint(0.6f)
        bottomSheetBehavior.setPeekHeight(largePeekHeight)
    }

    /*
     * Search
     */

    fun showSearch(searchTransition: MapViewModel.BottomSheetTransition.SearchTransition) {
        // Refreshes the results list before the sheet expands; this mode runs no delayed
        // transition, so the list is not faded.
        bottomSheetAdapter.notifyDataSetChanged()
        stopDetailsBottomSheetContent.hide()
        baseBottomSheetContent.show()
        baseBottomSheetContent.showSearchInput(searchTransition.myPlacesType)
        backButton.visibility = View.GONE
        // The handle is hidden because search keeps the sheet fully expanded.
        bottomSheetHandle.visibility = View.GONE
        bottomSheetBehavior.expand()
        // Comes last because showSearchInput above has just made the input visible to take focus.
        baseBottomSheetContent.searchInput.showKeyboard()
    }

    /*
     * Stop Details
     */

    fun showStopDetails(withTransition: Boolean) {
        // Callers can pass false to switch straight to stop details with no animation.
        if (withTransition) TransitionManager.beginDelayedTransition(rootView, transition)
        rootView.hideKeyboard()
        baseBottomSheetContent.hide()
        stopDetailsBottomSheetContent.show()
        backButton.visibility = View.VISIBLE
        bottomSheetHandle.visibility = View.VISIBLE
        bottomSheetBehavior.collapse()
        // A lower anchor (0.35) than the base sheet and the 63dp peek leave more of the map
        // visible above the stop details.
        bottomSheetBehavior.setAnchorPoint(0.35f)
        bottomSheetBehavior.setPeekHeight(smallPeekHeight)
    }
}
