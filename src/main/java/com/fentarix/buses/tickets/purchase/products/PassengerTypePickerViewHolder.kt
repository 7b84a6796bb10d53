package com.fentarix.buses.tickets.purchase.products

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.common.util.getPassengerTypeIcon
import com.fentarix.buses.tickets.purchase.products.TicketProductsItems.PassengerTypesItem
import com.goeastanglia.bus.R

/**
 * The passenger type the products are listed for. The row only takes taps when there is another
 * type to pick, so a single type reads as plain text.
 */
class PassengerTypePickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val iconView: ImageView = itemView.findViewById(R.id.icon)
    private val labelView: TextView = itemView.findViewById(R.id.label)

    var hasMultipleChoices: Boolean = false
        private set

    fun bind(item: PassengerTypesItem) {
        hasMultipleChoices = item.hasMultipleChoices
        labelView.text = item.passengerType.label
        iconView.setImageResource(item.passengerType.getPassengerTypeIcon())
        itemView.isEnabled = item.hasMultipleChoices
    }
}
