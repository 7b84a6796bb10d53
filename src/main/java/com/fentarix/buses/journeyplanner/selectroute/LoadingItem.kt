/*
 * A single loading row; it matches only another LoadingItem when lists are compared.
 */
package com.fentarix.buses.journeyplanner.selectroute

import com.fentarix.buses.common.base.Diffable

object LoadingItem : Diffable {
  override fun isSameItem(other: Diffable): Boolean {
    return other is LoadingItem
  }
}
