/*
 * Displays one ticket product row with a label, the passenger type description, a coloured icon
 * and two price widgets. Views are looked up once at construction. bind fills them from a
 * TicketItem and routes events from the price picker, the price view and the row to the shared
 * click listener.
 */
package com.fentarix.buses.tickets.purchase.products

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.common.util.TicketIconView
import com.fentarix.buses.tickets.purchase.base.PricePickerView
import com.fentarix.buses.tickets.purchase.base.PriceView
import com.fentarix.buses.tickets.purchase.products.TicketProductsItems.TicketItem
import com.goeastanglia.bus.R

class TicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val labelView: TextView = itemView.findViewById(R.id.label)
    private val descriptionView: TextView = itemView.findViewById(R.id.description)

    private val iconView: TicketIconView = itemView.findViewById(R.id.icon)

    private val pricePickerView: PricePickerView = itemView.findViewById(R.id.price_picker)
    private val priceView: PriceView = itemView.findViewById(R.id.price_view)

    /**
     * Holds -1 until the first bind, then the bound item's ticketId.
     */
    var selectedPosition: Int = -1
        private set

    fun bind(item: TicketItem, clickListener: TicketProductsAdapter.TicketClickListener) {
        // value is read but not used
        item.groupingId
        // The click lambda reads this field when the click happens, so a click reports the
        // ticketId from the most recent bind.
        selectedPosition = item.ticketId
        labelView.text = item.productLabel
        descriptionView.text = item.passengerType.description

        iconView.showIcon()
        iconView.showTicketColor(item.ticketColor)

        pricePickerView.bind(item.pricePickerInfo, clickListener)
        priceView.bind(item.pricePickerInfo, clickListener)

        // Setting the listener on each bind replaces the one from an earlier bind, so a recycled
        // holder reports its current ticket.
        itemView.setOnClickListener {
            clickListener.onTicketClick(selectedPosition)
        }
    }


}
