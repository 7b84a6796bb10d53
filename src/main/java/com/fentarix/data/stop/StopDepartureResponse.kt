/*
 * Holds the departures list from a stop's departure reply.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopDepartureResponse(val departures: List<StopDepartureEntity>)
