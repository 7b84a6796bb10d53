/*
 * Shows purchased and recent tickets in a RecyclerView, working from the item list held by
 * DiffAdapter. For each position, getItemViewType maps the item's subtype to an int code.
 * createItemViewHolder turns that code into a holder with its own layout. onBindViewHolder then
 * picks the branch by holder class and casts the item at that position back to the matching
 * subtype. One click listener is shared by every holder that gets bound.
 */
package com.fentarix.buses.tickets.purchasedtickets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.common.base.SimpleViewHolder
import com.fentarix.buses.common.util.recycler.DiffAdapter
import com.fentarix.buses.tickets.purchase.base.PricePickerView
import com.fentarix.buses.tickets.purchase.base.PriceView
import com.fentarix.buses.tickets.purchase.products.FilterSwitchViewHolder
import com.goeastanglia.bus.R
import org.threeten.bp.LocalDateTime

/**
 * The context goes only to DiffAdapter, and clickListener is held for binding.
 */
class TicketListAdapter(
    context: Context,
    private val clickListener: TicketListClickListener
) : DiffAdapter<RecyclerView.ViewHolder, PurchasedTicketsItem>(context) {

    /**
     * These codes are the only link between getItemViewType and createItemViewHolder, so each must
     * stay distinct and appear in both.
     */
    companion object {
        private const val TYPE_LOADING = 0
        private const val TYPE_PURCHASED_TICKET = 1
        private const val TYPE_RECENTS_HEADER = 2
        private const val TYPE_RECENT_TICKET = 3
        private const val TYPE_FILTER_SWITCH = 4
    }

    /**
     * This `when` has no else branch, so adding a PurchasedTicketsItem subtype won't compile until it
     * gets its own view type here.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PurchasedTicketsItem.LoadingItem -> TYPE_LOADING
        is PurchasedTicketsItem.PurchasedTicketItem -> TYPE_PURCHASED_TICKET
        is PurchasedTicketsItem.RecentsHeaderItem -> TYPE_RECENTS_HEADER
        is PurchasedTicketsItem.RecentTicketItem -> TYPE_RECENT_TICKET
        is PurchasedTicketsItem.FilterSwitchItem -> TYPE_FILTER_SWITCH
    }

    /**
     * Each layout is inflated with attachToRoot false because RecyclerView attaches the view
     * itself. An unknown code hits the else branch and throws.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // The loading code gets a plain holder, and no branch in onBindViewHolder names
        // SimpleViewHolder.
        TYPE_LOADING -> SimpleViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_no_active_tickets_empty_state, parent, false)
        )
        TYPE_PURCHASED_TICKET -> PurchasedTicketViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_purchased_ticket, parent, false)
        )
        TYPE_RECENT_TICKET -> TicketViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recent_ticket, parent, false)
        )
        TYPE_RECENTS_HEADER -> TicketShowAllViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recent_tickets_header, parent, false)
        )
        TYPE_FILTER_SWITCH -> FilterSwitchViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tickets_filter_switch, parent, false)
        )
        else -> throw IllegalStateException("View type not found: $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on the type-to-holder mapping above. For example, a RecentTicketItem
        // yields code 3, which creates a TicketViewHolder, so the cast to RecentTicketItem
        // succeeds. Changing one mapping without the other would throw ClassCastException.
        when (holder) {
            is PurchasedTicketViewHolder -> {
                val item = items[position] as PurchasedTicketsItem.PurchasedTicketItem
                holder.bind(item, clickListener)
            }
            is TicketShowAllViewHolder -> {
                val item = items[position] as PurchasedTicketsItem.RecentsHeaderItem
                holder.bind(item, clickListener)
            }
            is TicketViewHolder -> {
                val item = items[position] as PurchasedTicketsItem.RecentTicketItem
                holder.bind(item, clickListener)
            }
            is FilterSwitchViewHolder -> {
                val item = items[position] as PurchasedTicketsItem.FilterSwitchItem
                // Unlike the other holders, this one gets plain values and a method reference
                // instead of the item and the whole listener.
                holder.bind(
                    item.label,
                    item.isChecked,
                    clickListener::onFilterChecked
                )
            }
        }
    }

    /**
     * Only onFilterChecked is referenced directly here; the whole listener is passed into the
     * ticket and header holders.
     */
    interface TicketListClickListener : PricePickerView.QuantityChangeListener, PriceView.PriceSelectListener {

        fun onProductSelected(groupId: Int, productComponentId: Int, attributes: String)

        fun onDateSelected(groupId: Int, dateTime: LocalDateTime)

        fun onIdsSelected(ids: List<Int>)

        fun onFilterChecked(filtersChecked: Boolean)

        fun onSelectionCleared()

        fun onQuantityChanged(qty: Int)

        fun onSeatCountChanged(qty: Int)

        fun onSortChanged(isDepart: Int)
    }
}
