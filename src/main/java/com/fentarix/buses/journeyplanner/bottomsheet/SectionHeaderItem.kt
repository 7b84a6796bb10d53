/*
 * Single header row; every header matches every other header.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

object SectionHeaderItem : Diffable {
    override fun isSameItem(other: Diffable): Boolean = other is SectionHeaderItem
}
