package com.fentarix.buses.tickets.purchasedtickets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.toVisibility
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsAdapter.PurchasedTicketListener
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsItem.ShowAllItem
import com.goeastanglia.bus.R

class TicketShowAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private val showAllText: TextView = itemView.findViewById(R.id.show_all)

  fun bind(item: ShowAllItem, clickListener: PurchasedTicketListener) {
    showAllText.visibility = item.showButton.toVisibility()
    // Tapping the show-all text reports onSelectionCleared to the listener.
    showAllText.setOnClickListener { clickListener.onSelectionCleared() }
  }

}
