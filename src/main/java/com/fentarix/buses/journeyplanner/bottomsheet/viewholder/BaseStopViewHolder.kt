/*
 * Fills a search result row from a stop item, deriving title, subtitle and distance on each bind.
 * Favourite-box toggles are routed to the SearchResultsListener after a short delay.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import android.widget.TextView
import app.util.bearingName
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter
import com.goeastanglia.bus.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.formatDistance

open class BaseStopViewHolder(view: View) : SearchResultViewHolder(view) {
  private val distanceView = view.findViewById<TextView>(R.id.distance)

  fun bind(stop: BottomSheetItem, clickListener: SearchResultsAdapter.SearchResultsListener) {
    // The code is added in brackets only when non-empty. For example, name "Market Square" and
    // code "A1" give "Market Square (A1)".
    val name = buildString {
      append(stop.name)
      if (stop.code.isNotEmpty()) {
        append(" ")
        append("(${stop.code})")
      }
    }
    nameView.text = name
    // The bearing is turned into a readable name and joined with " • " only when it is non-empty.
    subtitleView.text = buildString {
      append(stop.localityName)
      if (stop.bearing.isNotEmpty()) {
        append(" • ")
        append(stop.bearing.bearingName(subtitleView.context))
      }
    }
    iconView.setImageResource(R.drawable.ic_circle_bus_stop)

    setFavorite(stop.isFavorite)

    if (stop.distanceInMeters == null) {
      distanceView.visibility = View.GONE
    }
    stop.distanceInMeters?.let {
      distanceView.visibility = View.VISIBLE
      distanceView.text = it.toDouble().formatDistance(distanceView.context)
    }

    checkBox.setOnCheckedChangeListener { _, isChecked ->
      val itemAdded = stop.isFavorite
      if (isChecked) {
        if (!itemAdded) {
          // Each listener call waits 500 ms in a GlobalScope coroutine. With no dispatcher given,
          // that coroutine runs on Dispatchers.Default rather than the main thread.
          GlobalScope.launch {
            delay(500L)
            clickListener.onPlaceIdSelected(stop.code)
          }
        }
      } else {
        if (itemAdded) {
          // Unchecking a favourite stop sends its code to onAddFavoriteRequested.
          GlobalScope.launch {
            delay(500L)
            clickListener.onAddFavoriteRequested(stop.code)
          }
        }
      }
    }
    setFavorite(stop.isFavorite)
  }
}
