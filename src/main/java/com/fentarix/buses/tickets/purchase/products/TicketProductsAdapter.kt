/*
 * Shows a mixed list of ticket rows, passenger type pickers and section titles in a RecyclerView.
 * getItemViewType maps each item's sealed subtype to a number. createItemViewHolder inflates the
 * layout and holder for that number, and onBindViewHolder casts the item at the position back to
 * the subtype its holder expects. The one click listener given at construction is passed to every
 * ticket row, where it receives row clicks, quantity changes and price selections.
 */
package com.fentarix.buses.tickets.purchase.products

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.tickets.purchase.base.PricePickerView
import com.fentarix.buses.tickets.purchase.base.PriceView
import com.fentarix.buses.common.util.recycler.DiffAdapter
import com.fentarix.buses.tickets.purchase.products.TicketProductsItems.PassengerTypesItem
import com.fentarix.buses.tickets.purchase.products.TicketProductsItems.SectionTitleItem
import com.fentarix.buses.tickets.purchase.products.TicketProductsItems.TicketItem
import com.goeastanglia.bus.R

class TicketProductsAdapter(context: Context, private val clickListener: TicketClickListener)
    : DiffAdapter<RecyclerView.ViewHolder, TicketProductsItems>(context) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> LayoutInflater.from(parent.context).inflate(R.layout.item_tickets_product, parent, false).let(::TicketViewHolder)
            2 -> LayoutInflater.from(parent.context).inflate(R.layout.item_tickets_passenger_type_picker, parent, false).let(::PassengerTypePickerViewHolder)
            3 -> LayoutInflater.from(parent.context).inflate(R.layout.item_tickets_section, parent, false).let(::SectionTitleViewHolder)
            else -> throw IllegalArgumentException("No type $viewType")
        }
    }

    /**
     * No else branch is needed because the when covers every subclass of the sealed item class. A
     * new subclass needs a number here and a matching case in createItemViewHolder, which throws
     * IllegalArgumentException for unknown numbers.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is TicketItem -> 1
        is PassengerTypesItem -> 2
        is SectionTitleItem -> 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast matches because the holder was created from the view type of an item of the
        // same subtype. For example, a SectionTitleItem gives type 3, which creates a
        // SectionTitleViewHolder, and that holder is bound with only the title string.
        when (holder) {
            is TicketViewHolder -> holder.bind(items[position] as TicketItem, clickListener)
            is SectionTitleViewHolder -> holder.bind((items[position] as SectionTitleItem).title)
            is PassengerTypePickerViewHolder -> holder.bind(items[position] as PassengerTypesItem)
        }
    }

    /**
     * Joins the quantity change and price select callbacks with row clicks, so one object serves
     * both price widgets and the row itself.
     */
    interface TicketClickListener : PricePickerView.QuantityChangeListener, PriceView.PriceSelectListener {
        fun onTicketClick(position: Int)
    }

    companion object
}
