/*
 * Stateless recent-searches header; every RecentHeader matches when diffing.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

object RecentHeader : Diffable {
    override fun isSameItem(other: Diffable): Boolean = other is RecentHeader
}
