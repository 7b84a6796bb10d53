/*
 * One departure from a stop, with a derived live flag.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import org.threeten.bp.LocalDateTime

data class StopDeparture(
    val destinationName: String,
    val departureTime: LocalDateTime?,
    val minutesUntilDeparture: Long?,
    val monitored: Boolean
) {

    /**
     * Live needs monitoring plus both time values.
     */
    val isLive: Boolean get() = monitored && departureTime != null && minutesUntilDeparture != null
}
