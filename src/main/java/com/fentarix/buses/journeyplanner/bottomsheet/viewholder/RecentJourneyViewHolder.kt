/*
 * Binds a recent-journey row with its destination as the title, a directions-from subtitle built
 * from the origin, and a checkbox tied to the journey's favourite flag. Row taps pass the journey
 * id to onRecentSearchClicked. Checkbox toggles that differ from isFavorite call the listener with
 * the id after 500 ms on GlobalScope.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import com.fentarix.buses.journeyplanner.bottomsheet.RecentJourneyItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter
import com.goeastanglia.bus.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecentJourneyViewHolder(view: View) : AddressViewHolder2(view) {
    /**
     * Set on each bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recentJourneyId: String

    fun bind(recentJourney: RecentJourneyItem, clickListener: SearchResultsAdapter.SearchResultsListener) {
        recentJourneyId = recentJourney.id
        title.text = recentJourney.destinationName
        subtitle.text = subtitle.context.getString(R.string.map_bottomsheet_recent_journey_directions_from, recentJourney.originName)
        icon.setImageResource(R.drawable.ic_circle_destination_journey)
        itemView.setOnClickListener { clickListener.onRecentSearchClicked(recentJourney.id) }
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                if (!recentJourney.isFavorite) {
                    GlobalScope.launch {
                        delay(500)
                        clickListener.onSearchSubmitted(recentJourney.id)
                    }
                }
            }else{
                if (recentJourney.isFavorite) {
                    GlobalScope.launch {
                        delay(500)
                        clickListener.onNameEntered(recentJourney.id)
                    }
                }
            }
        }
        setChecked(recentJourney.isFavorite)
    }

    /**
     * Reads the checkbox's current state, which can differ from the item's stored isFavorite after
     * the user toggles it.
     */
    fun isNotChecked() = !checkBox.isChecked
}
