package com.fentarix.domain.journey.model

/**
 * How a leg of a journey is travelled.
 */
enum class JourneyMode {
    WALK, BUS, TRAM, BICYCLE, CAR, SUBWAY, RAIL, FERRY, CABLE_CAR, GONDOLA, FUNICULAR, TRANSIT, LEG_SWITCH, AIRPLANE
}
