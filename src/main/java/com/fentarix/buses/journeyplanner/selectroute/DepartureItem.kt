package com.fentarix.buses.journeyplanner.selectroute

import com.fentarix.buses.common.base.Diffable
import com.fentarix.domain.journey.model.JourneyLeg
import k.c.a.h_2

/**
 * Identity rests on id alone, so items with the same id but different times or legs are the same
 * item.
 */
data class DepartureItem(
  val id: Int,
  val departureTime: h_2,
  val scheduledDepartureTime: h_2?,
  val arrivalTime: h_2,
  val durationMinutes: Int,
  val legs: List<JourneyLeg>
) : Diffable {

  override fun isItemSame(other: Diffable): Boolean =
    other is DepartureItem && other.id == this.id
}
