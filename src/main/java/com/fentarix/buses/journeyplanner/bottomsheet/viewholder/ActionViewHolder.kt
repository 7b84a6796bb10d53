/*
 * Wraps a list row so that, once bound, a tap anywhere on it invokes the callback passed to bind.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.journeyplanner.bottomsheet.CurrentLocationItem
import com.goeastanglia.bus.R

class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  private val titleView = view.findViewById<TextView>(R.id.title)

  fun bind(item: CurrentLocationItem, onClick: () -> Unit) {
    // Each bind replaces the listener left on the recycled row by its earlier binding.
    itemView.setOnClickListener { onClick() }
  }
}
