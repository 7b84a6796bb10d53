package com.fentarix.buses.common.util.recycler

import androidx.recyclerview.widget.DiffUtil

/**
 * A default implementation for [DiffUtil.Callback] that uses two parameters defined in
 * [areItemsTheSame] and [areContentsTheSame] along with [getChangePayload]
 * to allow subclasses to easily implement a diff callback.
 *
 * Though this implementation does not define what those parameters are,
 * in practice, we care about two primary parameters: the identity of an item
 * and its content. That is, we care about whether two items in a list are
 * the "same" item and, if they are the same item, whether their contents have
 * changed. This prevents unnecessarily allocating and rendering of views
 * when nothing has changed (even when using a diff callback).
 *
 * @param oldList The old list of items (before the update).
 * @param newList The new list of items (after the update).
 */
abstract class ListDiffCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>) : DiffUtil.Callback() {

    /**
     * Size and position methods are final, so subclasses compare items only and cannot break the
     * index mapping.
     */
    override final fun getNewListSize(): Int {
        return newList.size
    }

    override final fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only references to the lists are held, so neither list may change while DiffUtil is
        // calculating; positions are within each list's size.
        return areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])
    }

    override final fun getOldListSize(): Int {
        return oldList.size
    }

    /**
     * DiffUtil calls this only for pairs where areItemsTheSame returned true.
     */
    override final fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
    }

    /**
     * Called only for matched items whose contents differ. A null result means a full rebind of
     * that item.
     */
    override final fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return getChangePayload(oldList[oldItemPosition], newList[newItemPosition])
    }

    /**
     * Returns true if two items represent the same item, even if the contents
     * are different.
     */
    protected abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    /**
     * Returns true if two items are equal. The function is only called if
     * [areItemsTheSame] returned true.
     */
    protected abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    /**
     * Returns the payload to be used as part of the diff result.
     *
     * @see DiffUtil.Callback.getChangePayload
     */
    protected abstract fun getChangePayload(oldItem: T, newItem: T): Any?
}
