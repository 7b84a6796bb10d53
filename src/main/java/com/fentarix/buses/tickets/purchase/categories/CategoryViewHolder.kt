/*
 * View holder for a category row that remembers its browse-all-tickets item; assign it before
 * reading.
 */
package com.fentarix.buses.tickets.purchase.categories

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    lateinit var lastItem: TicketCategoryItem.BrowseAllTicketsItem

}
