package com.fentarix.buses.journeyplanner.bottomsheet

import k.c.a.h_2

data class StopDeparture(
    val destinationName: String,
    val departureTime: h_2?,
    val minutesUntilDeparture: Long?,
    val monitored: Boolean
) {

    /**
     * A monitored departure still isn't live when its time or minutes are missing.
     */
    fun isLive(): Boolean = monitored && departureTime != null && minutesUntilDeparture != null
}
