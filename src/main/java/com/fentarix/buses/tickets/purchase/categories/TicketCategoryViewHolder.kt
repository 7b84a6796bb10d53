/*
 * Binds one promoted ticket into a recycler row. The price picker and the price view get the
 * ticket's price info and the click listener, the text views get the grouping and product labels,
 * and the icon is shown in the ticket's colour. After binding, the grouping id and the ticket id
 * are kept so the adapter can tell which row is which.
 */
package com.fentarix.buses.tickets.purchase.categories

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.common.util.TicketIconView
import com.fentarix.buses.tickets.purchase.base.PricePickerView
import com.fentarix.buses.tickets.purchase.base.PriceView
import com.goeastanglia.bus.R

class TicketCategoryViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val labelView: TextView = itemView.findViewById(R.id.label)
    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val iconView: TicketIconView = itemView.findViewById(R.id.icon)
    private val pricePickerView: PricePickerView = itemView.findViewById(R.id.price_picker)
    private val priceView: PriceView = itemView.findViewById(R.id.price_view)

    /**
     * Both ids stay -1 until bind has run.
     */
    private var itemId = -1
    var itemPosition = -1
        private set

    fun bind(
        item: TicketCategoryItem.PromotedTicketItem,
        clickListener: TicketCategoriesAdapter.CategoryListener
    ) {
        pricePickerView.bind(item.pricePickerInfo, clickListener)
        priceView.bind(item.pricePickerInfo, clickListener)

        itemId = item.groupingId
        // Despite its name, itemPosition holds the ticket id, not the adapter position.
        itemPosition = item.ticketId

        labelView.text = item.groupingLabel
        // The product label and the passenger type are joined with a bullet, for example "Day •
        // Adult".
        descriptionView.text =
            StringBuilder().append(item.productLabel).append(" • ").append(item.passengerType.label)

        with(iconView) {
            showIcon()
            showTicketColor(item.ticketColor)
        }
    }

    fun getGroupingId() = itemId
}
