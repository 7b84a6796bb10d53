/*
 * Binds a favourite-address row: title, subtitle and icon come from the item, row taps go to the
 * listener, and checkbox toggles become delayed listener calls. The checkbox listener is attached
 * before setChecked restores the stored state.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter
import com.goeastanglia.bus.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FavoriteAddressViewHolder(view: View) : AddressViewHolder2(view) {
    fun bind(address: FavoriteAddressItem, clickListener: SearchResultsAdapter.SearchResultsListener) {
        title.text = address.name
        subtitle.text = address.description
        icon.setImageResource(R.drawable.ic_circle_choose_on_map)
        itemView.setOnClickListener { clickListener.onFavoriteAddressSelected(address) }
        // Calls back only when the new state differs from address.isFavorite, so checking an item
        // already favourite, or unchecking one that is not, does nothing.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                if (!address.isFavorite) {
                    // Runs 500 ms later on GlobalScope, not tied to this holder.
                    GlobalScope.launch {
                        delay(500)
                        clickListener.onFavoriteAddressRemoved(address)
                    }
                }
            }else{
                if (address.isFavorite) {
                    GlobalScope.launch {
                        delay(500)
                        clickListener.onLocationSelected(address.location)
                    }
                }
            }
        }
        setChecked(address.isFavorite)
    }
}
