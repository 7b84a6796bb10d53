package com.fentarix.buses.journeyplanner.selectroute

/**
 * Whether the chosen time is when the journey leaves or when it must arrive.
 */
enum class DepartOrArrive {
    DEPART,
    ARRIVE
}
