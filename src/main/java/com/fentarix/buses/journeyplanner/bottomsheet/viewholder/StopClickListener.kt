/*
 * A click listener that ignores the clicked view and passes the stop captured at construction to
 * onFavoriteStopSelected.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteStopItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter

class StopClickListener(
    private val clickListener: SearchResultsAdapter.SearchResultsListener,
    private val stop: FavoriteStopItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        clickListener.onFavoriteStopSelected(stop)
    }
}
