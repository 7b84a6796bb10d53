package com.fentarix.buses.journeyplanner.selectroute

import com.fentarix.domain.journey.model.Journey
import com.fentarix.domain.journey.model.JourneyMode

/**
 * A route option row for a planned journey. The scheduled time is the first bus's, which the row
 * shows when the journey starts with a walk to the stop.
 */
fun Journey.toDepartureItem(): DepartureItem = DepartureItem(
    id = id,
    departureTime = startTime,
    scheduledDepartureTime = legs.firstOrNull { it.transportMode == JourneyMode.BUS }?.startTime,
    arrivalTime = endTime,
    durationMinutes = duration,
    legs = legs
)
