/*
 * A single empty-results row; it matches only itself when lists are compared.
 */
package com.fentarix.buses.journeyplanner.selectroute

import com.fentarix.buses.common.base.Diffable

object NoResultsItem : Diffable {
  override fun isSameItem(other: Diffable): Boolean {
    return other is NoResultsItem
  }
}
