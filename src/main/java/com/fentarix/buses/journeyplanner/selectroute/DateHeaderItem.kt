/*
 * Row that heads one day's departures in the route list; headers match only when their dates are
 * equal.
 */
package com.fentarix.buses.journeyplanner.selectroute

import com.fentarix.buses.common.base.Diffable
import org.threeten.bp.LocalDateTime

data class DateHeaderItem(val date: LocalDateTime) : Diffable {

  override fun isSameItem(other: Diffable): Boolean =
    other is DateHeaderItem && other == this
}
