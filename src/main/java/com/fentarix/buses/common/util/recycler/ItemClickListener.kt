package com.fentarix.buses.common.util.recycler

import androidx.recyclerview.widget.RecyclerView

/** Click on an item of a [ListenerAdapter]; the holder gives the position and the bound item. */
interface ItemClickListener<VH : RecyclerView.ViewHolder> {
    fun onItemClick(holder: VH)
}

/** Long click on an item of a [ListenerAdapter]; returns true when it consumed the click. */
interface OnItemLongClickListener<VH : RecyclerView.ViewHolder> {
    fun onItemLongClick(holder: VH): Boolean
}
