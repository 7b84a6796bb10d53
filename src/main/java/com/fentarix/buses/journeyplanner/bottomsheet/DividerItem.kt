/*
 * Stateless divider row; every DividerItem is the same item when diffing.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

object DividerItem : Diffable {
    override fun isSameItem(other: Diffable): Boolean = other is DividerItem
}
