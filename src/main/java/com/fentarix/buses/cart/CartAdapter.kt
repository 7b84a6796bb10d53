/*
 * Binds basket rows to item_cart_ticket holders and marks each row whose ticket dbId is in
 * selectedItemIds as selected. List updates are diffed by dbId, so a changed row is updated in
 * place rather than being treated as a new row.
 */
package com.fentarix.buses.cart

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.cart2.UserCartItem
import com.fentarix.buses.common.util.recycler.ItemListAdapter
import com.fentarix.buses.common.util.recycler.ListDiffCallback
import com.goeastanglia.bus.R

class CartAdapter(context: Context) : ItemListAdapter<CartViewHolder, UserCartItem>(context) {

    /**
     * Rows ticked in selection mode, by cart row id. A change rebinds every row, as a selection
     * changes no row's own data.
     */
    var selectedItemIds: Set<Int> = emptySet()
        set(value) {
            // Skipping an equal set avoids a full rebind when the same selection is set again.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder =
        CartViewHolder(inflater.inflate(R.layout.item_cart_ticket, parent, false))

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val item = getItems()[position]
        // A row counts as selected by its ticket's dbId; for example, dbId 7 with selectedItemIds
        // {3, 7} binds as selected.
        holder.bind(item, item.ticket.dbId in selectedItemIds)
    }

    override fun createDiffCallback(oldItems: List<UserCartItem>, newItems: List<UserCartItem>): DiffUtil.Callback =
        object : ListDiffCallback<UserCartItem>(oldItems, newItems) {
            override fun areItemsTheSame(oldItem: UserCartItem, newItem: UserCartItem) = oldItem.ticket.dbId == newItem.ticket.dbId
            override fun areContentsTheSame(oldItem: UserCartItem, newItem: UserCartItem) = oldItem == newItem
            // A null payload makes DiffUtil rebind a changed row in full rather than partially.
            override fun getChangePayload(oldItem: UserCartItem, newItem: UserCartItem): Any? = null
        }
}
