package com.fentarix.buses.common.util.recycler

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A specialization of [ItemListAdapter] that works with models that implement
 * [DiffItem]. Using this class instead of [ItemListAdapter] allows you to
 * call `setItems` without passing in a diff callback.
 */
abstract class DiffAdapter<VH : RecyclerView.ViewHolder, T : DiffItem<in T>>(context: Context)
    : ItemListAdapter<VH, T>(context) {

    /**
     * Built for each diff; only the payload is routed back to the adapter, so subclasses override
     * getChangePayload instead of writing a callback.
     */
    override fun createDiffCallback(oldList: List<T>, newList: List<T>): DiffUtil.Callback {
        return object : ComparableDiffCallback<T>(oldList, newList) {
            override fun getChangePayload(oldItem: T, newItem: T): Any? {
                return this@DiffAdapter.getChangePayload(oldItem, newItem)
            }
        }
    }

    /**
     * Returns the payload to be used as part of the diff result.
     *
     * @see DiffUtil.Callback.getChangePayload
     */
    protected open fun getChangePayload(oldItem: T, newItem: T): Any? {
        // A null payload leads to a bind with empty payloads, which ListenerAdapter turns into a
        // full bind.
        return null
    }
}
