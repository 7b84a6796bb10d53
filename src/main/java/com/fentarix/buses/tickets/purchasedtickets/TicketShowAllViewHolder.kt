/*
 * Binds the row that heads the expired ticket groups, showing its show-all text only when the
 * item's showButton flag is set.
 */
package com.fentarix.buses.tickets.purchasedtickets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.toVisibility
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsItem.RecentsHeaderItem
import com.fentarix.buses.tickets.purchasedtickets.TicketListAdapter.TicketListClickListener
import com.goeastanglia.bus.R

class TicketShowAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private val showAllText: TextView = itemView.findViewById(R.id.show_all)

  fun bind(item: RecentsHeaderItem, clickListener: TicketListClickListener) {
    showAllText.visibility = item.showButton.toVisibility()
    // The listener is set even while the text is hidden; a tap calls onSelectionCleared on the
    // shared list listener.
    showAllText.setOnClickListener { clickListener.onSelectionCleared() }
  }

}
