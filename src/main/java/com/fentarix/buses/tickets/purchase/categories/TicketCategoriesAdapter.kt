/*
 * Turns a list of ticket category items into rows of seven kinds for a RecyclerView. Each item
 * subtype maps to a view-type constant, and that constant picks the layout and holder to create.
 * Binding then matches on the holder class and casts the item at the same position back to the
 * subtype that produced it. Price, quantity and filter-switch callbacks from every row reach the
 * one CategoryListener passed in.
 */
package com.fentarix.buses.tickets.purchase.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.fentarix.buses.common.base.SimpleViewHolder
import com.fentarix.buses.common.util.recycler.DiffAdapter
import com.fentarix.buses.tickets.purchase.base.PricePickerView
import com.fentarix.buses.tickets.purchase.base.PriceView
import com.fentarix.buses.tickets.purchase.products.FilterSwitchViewHolder
import com.fentarix.buses.tickets.purchase.products.SectionTitleViewHolder
import com.fentarix.buses.tickets.purchase.products.StaticFilterViewHolder
import com.goeastanglia.bus.R
import app.core.ui.list.progress.ProgressViewHolder

class TicketCategoriesAdapter(
    context: Context,
    private val clickListener: CategoryListener
) : DiffAdapter<ViewHolder, TicketCategoryItem>(context) {

    /**
     * Lets one object receive price selection, quantity changes and the filter switch toggle, so a
     * fragment can handle all row callbacks at once.
     */
    interface CategoryListener : PriceView.PriceSelectListener, PricePickerView.QuantityChangeListener {
        fun onSwitchChecked(checked: Boolean)
    }

    companion object {
        /**
         * The values only need to be distinct, but getItemViewType and createItemViewHolder must
         * agree on each one.
         */
        const val VIEW_TYPE_CATEGORY = 1
        const val VIEW_TYPE_PRODUCT = 2
        const val VIEW_TYPE_SUBHEADER = 3
        const val VIEW_TYPE_FILTER_SWITCH = 4
        const val VIEW_TYPE_FILTER_STATIC = 5
        const val VIEW_TYPE_BROWSE_ALL = 6
        const val VIEW_TYPE_EMPTY = 7
    }

    /**
     * The when has no else branch, so a new item subtype will not compile until it gets a view
     * type here and a holder below.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is TicketCategoryItem.CategoryItem -> VIEW_TYPE_CATEGORY
        is TicketCategoryItem.PromotedTicketItem -> VIEW_TYPE_PRODUCT
        is TicketCategoryItem.SectionTitleItem -> VIEW_TYPE_SUBHEADER
        is TicketCategoryItem.FilterSwitchItem -> VIEW_TYPE_FILTER_SWITCH
        is TicketCategoryItem.StaticFilterItem -> VIEW_TYPE_FILTER_STATIC
        is TicketCategoryItem.BrowseAllTicketsItem -> VIEW_TYPE_BROWSE_ALL
        is TicketCategoryItem.EmptyItem -> VIEW_TYPE_EMPTY
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every layout is inflated with attachToRoot false so the RecyclerView adds the row
        // itself; an unknown view type throws rather than producing a blank holder.
        return when (viewType) {
            VIEW_TYPE_CATEGORY ->
                CategoryViewHolder2(LayoutInflater.from(parent.context).inflate(R.layout.item_tickets_category, parent, false))
            VIEW_TYPE_PRODUCT ->
                TicketCategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tickets_product, parent, false))
            VIEW_TYPE_SUBHEADER ->
                SectionTitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tickets_section, parent, false))
            VIEW_TYPE_FILTER_SWITCH ->
                FilterSwitchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tickets_filter_switch, parent, false))
            VIEW_TYPE_FILTER_STATIC ->
                StaticFilterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tickets_filter_static, parent, false))
            VIEW_TYPE_BROWSE_ALL ->
                CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_browse_all, parent, false))
            VIEW_TYPE_EMPTY ->
                SimpleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_divider, parent, false))
            else -> throw IllegalArgumentException("No type $viewType")
        }
    }

    /**
     * Each cast holds only because the holder class was chosen from the item's own view type; if
     * the two tables above disagree, a ClassCastException is thrown here.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is CategoryViewHolder2 -> {
                holder.bind(items[position] as TicketCategoryItem.CategoryItem)
            }
            is ProgressViewHolder -> {
                holder.loader.stop()
            }
            is TicketCategoryViewHolder -> {
                holder.bind(items[position] as TicketCategoryItem.PromotedTicketItem, clickListener)
            }
            is SectionTitleViewHolder -> {
                holder.bind((items[position] as TicketCategoryItem.SectionTitleItem).title)
            }
            is FilterSwitchViewHolder -> {
                (items[position] as TicketCategoryItem.FilterSwitchItem).let {
                    // The listener's onSwitchChecked is passed as a function reference, so the row
                    // reports toggles without knowing the listener type.
                    holder.bind(it.destination, it.isChecked, clickListener::onSwitchChecked)
                }
            }
            is StaticFilterViewHolder -> {
                (items[position] as TicketCategoryItem.StaticFilterItem).let {
                    holder.bind(it.origin, it.destination)
                }
            }
            is CategoryViewHolder -> {
                // The item is only stored; the fragment reads lastItem back when the row is
                // clicked.
                holder.lastItem = items[position] as TicketCategoryItem.BrowseAllTicketsItem
            }
            is SimpleViewHolder -> {

            }
        }
    }
}
