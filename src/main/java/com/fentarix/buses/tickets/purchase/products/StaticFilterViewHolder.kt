package com.fentarix.buses.tickets.purchase.products

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.goeastanglia.bus.R

/**
 * Shows the journey a ticket list is fixed to; it has nothing to toggle.
 */
class StaticFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val originView: TextView = itemView.findViewById(R.id.origin_name)
    private val destinationView: TextView = itemView.findViewById(R.id.destination_name)

    fun bind(origin: String, destination: String) {
        originView.text = origin
        destinationView.text = destination
    }
}
