/*
 * Route-list row for one journey option, with its departure and arrival times, duration and legs.
 */
package com.fentarix.buses.journeyplanner.selectroute

import com.fentarix.buses.common.base.Diffable
import com.fentarix.domain.journey.model.JourneyLeg
import org.threeten.bp.LocalDateTime

data class DepartureItem(
  val id: Int,
  val departureTime: LocalDateTime,
  val scheduledDepartureTime: LocalDateTime?,
  val arrivalTime: LocalDateTime,
  val durationMinutes: Int,
  val legs: List<JourneyLeg>
) : Diffable {

  /**
   * Identity rests on id alone, so a row whose times changed but whose id did not counts as the
   * same item.
   */
  override fun isSameItem(other: Diffable): Boolean =
    other is DepartureItem && other.id == this.id
}
