/*
 * Error row for the bottom-sheet list, where smallView picks the compact error layout; any two
 * error items count as the same row.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

data class BottomSheetErrorItem(
    val error: Throwable,
    val message: Int? = null,
    val smallView: Boolean = false
) : Diffable {
    override fun isSameItem(item: Diffable) = item is BottomSheetErrorItem
}
