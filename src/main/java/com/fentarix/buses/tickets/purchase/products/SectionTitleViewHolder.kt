package com.fentarix.buses.tickets.purchase.products

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.goeastanglia.bus.R

/**
 * Section heading of the ticket lists; the whole row is the title text.
 */
class SectionTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)

    fun bind(title: String) {
        titleView.text = title
    }
}
