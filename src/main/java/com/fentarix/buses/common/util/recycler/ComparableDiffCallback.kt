package com.fentarix.buses.common.util.recycler

/**
 * An implementation of [androidx.recyclerview.widget.DiffUtil.Callback] for
 * items that extend [DiffItem].
 */
abstract class ComparableDiffCallback<T : DiffItem<in T>>(
        oldItems: List<T>,
        newItems: List<T>) : ListDiffCallback<T>(oldItems, newItems) {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        // The identity check skips isSameItem for an unchanged instance. The new item is the
        // receiver and is compared against the old one.
        return newItem === oldItem || newItem.isSameItem(oldItem)
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        // Called only for items already matched by areItemsTheSame.
        return newItem === oldItem || newItem.isEqualTo(oldItem)
    }
}
