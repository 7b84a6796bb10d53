package com.fentarix.buses.common.util.recycler

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.MainThread
import java.util.Collections

/**
 * A [RecyclerView.Adapter] with built-in support for working with item lists. Primary
 * features provided by this are automatic diffing of dataset changes, and automatic
 * immutability of the backing dataset (enforced so you do not have to make a
 * defensive copy all the time).
 *
 * Subclasses should implement [createDiffCallback] to provide an implementation
 * for calculating the diff of the dataset. You can obtain the current item
 * dataset at any time by calling [getItems].
 *
 * In order to update the dataset, do not modify the contents of the list you
 * get from [getItems]. That will result in undefined (i.e. buggy) behavior. You
 * should call [getItems], copy the list into a new list, modify the new list,
 * and then call [setItems].
 *
 * @param VH A parameter for the view holder type of your items.
 * @param T A parameter for the backing model type of your items.
 * @param context The context for the adapter. Simply passed down to the
 *     superclass. See documentation for [ListenerAdapter] for more information.
 */
abstract class ItemListAdapter<VH : RecyclerView.ViewHolder, T> protected constructor(
        context: Context) : ListenerAdapter<VH>(context) {

    /**
     * The backing dataset. IMPORTANT: Do not modify the list directly. When
     * updating data, copy the list, modify the copy, and then use that.
     */
    @get:JvmName("itemList")
    protected var items: List<T> = emptyList()
        private set

    /**
     * Returns the current item dataset for the adapter. IMPORTANT: Do not
     * modify the list. When updating data, copy the list, apply your changes
     * to the copy, and then use that. Modifying the source will result in
     * undefined behavior.
     */
    fun getItems(): List<T> {
        // This is a read-only view, not a copy, of the list passed to setItems; changing that list
        // afterwards changes what the adapter shows without any notification.
        return items
    }

    override fun getItemCount(): Int {
        // Must agree with the list that the last notification described, or RecyclerView can see
        // an inconsistent item count.
        return items.size
    }

    /**
     * Store the new items as an unmodifiable list such that clients who already
     * have a reference to the previous list do not have to worry about it being
     * modified.
     */
    private fun storeItems(items: List<T>) {
        // Wraps rather than copies: writes through this reference fail, but the caller's list is
        // still shared.
        this.items = Collections.unmodifiableList(items)
    }

    /**
     * Provides the DiffUtil callback for [setItems]. The callback should receive
     * the old items and the new items as parameters and return a diff callback
     * comparing the two.
     */
    abstract fun createDiffCallback(oldItems: List<T>, newItems: List<T>): DiffUtil.Callback

    /**
     * Sets the new items of the adapter. If the diff is provided, then the
     * diff will be applied to this adapter. Otherwise, `notifyDataSetChanged`
     * will be called.
     *
     * IMPORTANT: This function should be called on the main thread only. If the
     * diff function is slow, the caller should run it off of the main thread.
     *
     * @param items The new dataset.
     * @param diff The diff result.
     */
    fun setItems(items: List<T>, diff: DiffUtil.DiffResult?) {
        MainThread.fail()

        // Stored before dispatch because notifications can make RecyclerView read the count and
        // bind at once. The diff must have been computed against the list being replaced.
        storeItems(items)
        if (diff == null) {
            // With no diff everything is invalidated, so no item animations run.
            notifyDataSetChanged()
        } else {
            diff.dispatchUpdatesTo(this)
        }
    }

    /**
     * Sets the new items by calculating the diff between the old and new items.
     * You should call this function if you want the dataset to be updated with
     * only its diff, and if you want to perform the diff on the main thread.
     * If the diff operation is potentially slow, calculate the diff off of the
     * main thread and provide it to [setItems].
     *
     * @param items The new dataset.
     * @param detectMoves If true, then the diff callback should detect a move
     *     operation.
     */
    fun setItems(items: List<T>, detectMoves: Boolean = true) {
        MainThread.fail()
        // Diffs the current list against the new one on the main thread; detectMoves adds extra
        // cost for large lists.
        val diff = DiffUtil.calculateDiff(createDiffCallback(this.items, items), detectMoves)
        setItems(items, diff)
    }
}
