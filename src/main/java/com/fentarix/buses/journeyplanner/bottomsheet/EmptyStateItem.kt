/*
 * Stateless empty-state row; every EmptyStateItem matches when diffing.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

object EmptyStateItem : Diffable {
    override fun isSameItem(other: Diffable): Boolean = other is EmptyStateItem
}
