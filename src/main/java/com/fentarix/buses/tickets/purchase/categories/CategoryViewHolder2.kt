/*
 * Binds one ticket-category row. It looks up the label, description and ticket icon views once, at
 * construction. On each bind it records the item and fills those views from it.
 */
package com.fentarix.buses.tickets.purchase.categories

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util.toVisibility
import com.fentarix.buses.common.util.TicketIconView
import com.goeastanglia.bus.R

class CategoryViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Only bind sets this, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lastItem: TicketCategoryItem.CategoryItem
    private val labelView: TextView = itemView.findViewById(R.id.label)
    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val ticketIconView: TicketIconView = itemView.findViewById(R.id.ticket_icon)

    fun bind(item: TicketCategoryItem.CategoryItem) {
        lastItem = item

        labelView.text = item.label
        descriptionView.visibility = item.description.isNotEmpty().toVisibility()
        descriptionView.text = item.description
        ticketIconView.showSvgResult(item.bitmapResult)
    }
}
