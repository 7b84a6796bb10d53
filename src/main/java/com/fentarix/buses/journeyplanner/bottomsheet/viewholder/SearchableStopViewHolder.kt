/*
 * Binds a searched stop row through the shared stop binding, then makes a tap on the row report
 * the stop through onStopSelected.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter
import com.fentarix.buses.journeyplanner.bottomsheet.SearchableStopItem

/**
 * A stop found by the search.
 */
class SearchableStopViewHolder(view: View) : BaseStopViewHolder(view) {

    fun bind(stop: SearchableStopItem, clickListener: SearchResultsAdapter.SearchResultsListener) {
        super.bind(stop, clickListener)
        // Each bind sets a fresh listener, so a recycled row reports the item bound last.
        itemView.setOnClickListener { clickListener.onStopSelected(stop) }
    }
}
