/*
 * A list row that holds a failure; any two error rows match as the same item.
 */
package com.fentarix.buses.journeyplanner.selectroute

import com.fentarix.buses.common.base.Diffable

data class ErrorItem(
  val throwable: Throwable
) : Diffable {
  override fun isSameItem(other: Diffable): Boolean {
    return other is ErrorItem
  }
}
