package com.fentarix.buses.common.util.recycler

/**
 * An item that [ComparableDiffCallback] can compare with another one of type [T].
 */
interface DiffItem<T> {

    /**
     * True when both stand for the same row, e.g. the same id, even if their contents differ.
     */
    fun isSameItem(other: T): Boolean

    /**
     * Asked only for items that are the same item; true when nothing shown has changed.
     */
    fun isEqualTo(other: T): Boolean
}
