/*
 * Travel modes a journey leg can have; Moshi reads them by constant name, with no generated
 * adapter.
 */
package com.fentarix.data.journey.model;

import com.squareup.moshi.JsonClass;

@JsonClass(
    generateAdapter = false
)
public enum TransportMode {
    WALK,
    BUS,
    TRAM,
    BICYCLE,
    CAR,
    SUBWAY,
    RAIL,
    FERRY,
    CABLE_CAR,
    GONDOLA,
    FUNICULAR,
    TRANSIT,
    LEG_SWITCH,
    AIRPLANE
}
