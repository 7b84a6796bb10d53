/*
 * Binds a favourite stop row through the shared stop binding, then makes a tap on the row report
 * through StopClickListener.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteStopItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter

/**
 * A favourite stop.
 */
class FavoriteStopViewHolder(view: View) : BaseStopViewHolder(view) {

    fun bind(stop: FavoriteStopItem, clickListener: SearchResultsAdapter.SearchResultsListener) {
        super.bind(stop, clickListener)
        // Set after super.bind, so it replaces any row click listener set there.
        itemView.setOnClickListener(StopClickListener(clickListener, stop))
    }
}
