/*
 * Single divider row; every divider matches every other divider.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

object SectionDividerItem : Diffable {
    override fun isSameItem(other: Diffable): Boolean = other is SectionDividerItem
}
