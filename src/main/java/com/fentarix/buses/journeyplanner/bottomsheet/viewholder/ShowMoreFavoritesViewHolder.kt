package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter

/**
 * Shown under the first favourite while the list is collapsed; a tap shows them all.
 */
class ShowMoreFavoritesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(clickListener: SearchResultsAdapter.SearchResultsListener) {
        itemView.setOnClickListener { clickListener.onShowMoreFavoritesClicked() }
    }
}
