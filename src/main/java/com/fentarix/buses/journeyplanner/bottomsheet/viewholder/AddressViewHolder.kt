/*
 * Fills a search result row from a searchable address and forwards user actions to the
 * SearchResultsListener. A row tap selects the address; a favourite-box toggle compares the new
 * checked state with the address's favourite flag to pick which listener method, if any, runs.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import android.widget.TextView
import app.util.formatDistance
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter
import com.fentarix.buses.journeyplanner.bottomsheet.SearchableAddressItem
import com.goeastanglia.bus.R

class AddressViewHolder(view: View) : SearchResultViewHolder(view) {
  private val descriptionView = view.findViewById<TextView>(R.id.subtitle)
  private val distanceView = view.findViewById<TextView>(R.id.distance)

  fun bind(address: SearchableAddressItem, clickListener: SearchResultsAdapter.SearchResultsListener) {
    nameView.text = address.name
    descriptionView.text = address.description
    iconView.setImageResource(R.drawable.ic_circle_choose_on_map)
    itemView.setOnClickListener {
      clickListener.onAddressSelected(address)
    }
    // The flag is read when the box toggles, not at bind time, so a toggle that matches it calls
    // nothing. For example, checking an address already marked favourite does nothing.
    checkBox.setOnCheckedChangeListener { _, isChecked ->
      val itemAdded = address.isAddedAsFavorite
      if (isChecked) {
        if (!itemAdded) {
          // Checking a non-favourite address hands onFavoriteAddressRemoved a FavoriteAddressItem
          // copied from the address fields, with null as its last argument.
          clickListener.onFavoriteAddressRemoved(
            FavoriteAddressItem(
              address.name,
              address.description,
              address.placeId,
              address.location,
              address.addedAsFavoriteTs,
              address.addedAsRecentSearchTs,
              address.myPlacesType,
              address.myPlacesIndex,
              null
            )
          )
        }
      } else {
        if (itemAdded) {
          clickListener.onLocationSelected(address.location)
        }
      }
    }
    // The listener above is already attached here, so if setFavorite changes the box's checked
    // state, that change reaches it.
    setFavorite(address.isAddedAsFavorite)
    val distance = address.distanceInMeters
    // The distance view is shown for a non-null distance, which is converted to Double for
    // formatDistance, and hidden otherwise.
    distance?.let {
      distanceView.visibility = View.VISIBLE
      distanceView.text = it.toDouble().formatDistance(distanceView.context)
    } ?: run {
      distanceView.visibility = View.GONE
    }
  }
}
