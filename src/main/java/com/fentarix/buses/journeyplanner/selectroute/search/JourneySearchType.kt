package com.fentarix.buses.journeyplanner.selectroute.search

/**
 * Which end of the journey a search picks: START is the origin, END the destination.
 */
enum class JourneySearchType {
    START,
    END
}
