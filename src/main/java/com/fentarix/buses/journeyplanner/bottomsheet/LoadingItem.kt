/*
 * Stateless loading row; every LoadingItem is the same item when diffing.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

object LoadingItem : Diffable {
    override fun isSameItem(other: Diffable): Boolean = other is LoadingItem
}
