/*
 * Groups upcoming departures of one line towards one destination as a single row.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

data class StopDepartureItem(
    val journeyRef: String,
    val lineNumber: String,
    val destinationName: String,
    val routeColor: String,
    val routeTextColor: String,
    val departures: List<StopDeparture>
) : Diffable {

    /**
     * Identity ignores journeyRef, so rows with equal line and destination match.
     */
    override fun isSameItem(other: Diffable): Boolean = other is StopDepartureItem &&
            other.lineNumber == lineNumber && other.destinationName == destinationName
}
