/*
 * Feeds a RecyclerView with two kinds of rows: zone rows bound through ZoneOptionsViewHolder, and
 * a loading row whose loader is started on bind. getItemViewType chooses the type from the item
 * class, createItemViewHolder inflates the matching layout, and onBindViewHolder dispatches on the
 * holder class. New lists come in through storeItems, which passes them to DiffAdapter's setItems.
 */
package com.fentarix.buses.tickets.purchase.zones.info.zoneoptions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.list.progress.ProgressViewHolder
import com.fentarix.buses.common.util.recycler.DiffAdapter
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsListItem.LoadingItem
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsListItem.ZoneOptionsItem
import com.goeastanglia.bus.R

internal class ZoneOptionsAdapter(context: Context) : DiffAdapter<RecyclerView.ViewHolder, ZoneOptionsListItem>(context) {

    companion object {
        private const val TYPE_LOADING = 0
        private const val TYPE_ZONE = 1
    }

    /**
     * The when has no else branch, so it compiles only while ZoneOptionsItem and LoadingItem cover
     * every ZoneOptionsListItem.
     */
    override fun getItemViewType(position: Int): Int = when(items[position]) {
        is ZoneOptionsItem -> TYPE_ZONE
        is LoadingItem -> TYPE_LOADING
    }

    /**
     * getItemViewType returns only the two constants, so any other value reaching here throws.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        TYPE_ZONE -> ZoneOptionsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_zone_options, parent, false)
        )
        TYPE_LOADING -> ProgressViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_loading_indicator, parent, false)
        )
        else -> throw IllegalStateException("View type not found: $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when(holder) {
        is ZoneOptionsViewHolder -> {
            // The cast holds because a zone holder is created only for positions that hold a
            // ZoneOptionsItem.
            holder.bind(items[position] as ZoneOptionsItem)
        }
        is ProgressViewHolder -> {
            holder.loader.start()
        }
        else -> Unit
    }

    fun storeItems(list: List<ZoneOptionsListItem>) = setItems(list)
}
