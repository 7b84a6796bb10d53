/*
 * Singleton row that SearchResultsAdapter maps to the no-results layout.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

object NoResultsItem : Diffable {
    override fun isSameItem(item: Diffable) = item is NoResultsItem
}
