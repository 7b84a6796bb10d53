/*
 * Flattens a journey's legs, in order, into direction steps. Each walking segment becomes its own
 * Walk step, a bus leg becomes one Bus step, and each of the other listed modes becomes an
 * UnknownStep. Modes not listed add nothing.
 */
package com.fentarix.buses.travel.directions

import com.fentarix.domain.journey.model.Journey
import com.fentarix.domain.journey.model.JourneyMode

/**
 * A walk leg with two segments followed by a bus leg gives Walk, Walk, Bus.
 */
internal fun Journey.getDirections(): List<DirectionStep> {
    val directions = mutableListOf<DirectionStep>()
    legs.forEach { leg ->
        when (leg.transportMode) {
            // A walking leg without segments is shown as an unknown step
            JourneyMode.WALK -> leg.segments?.forEach { segment ->
                directions += DirectionStep.Walk(
                    startLocation = segment.startPoint.location,
                    description = segment.description,
                    endLocation = segment.endPoint.location
                )
            } ?: directions.add(DirectionStep.UnknownStep)
            JourneyMode.BUS -> directions += DirectionStep.Bus(leg)
            JourneyMode.TRAM, JourneyMode.BICYCLE, JourneyMode.CAR, JourneyMode.SUBWAY,
            JourneyMode.RAIL, JourneyMode.FERRY, JourneyMode.CABLE_CAR,
            JourneyMode.GONDOLA, JourneyMode.FUNICULAR, JourneyMode.TRANSIT,
            JourneyMode.LEG_SWITCH, JourneyMode.AIRPLANE -> directions += DirectionStep.UnknownStep
            else -> {}
        }
    }
    return directions
}
