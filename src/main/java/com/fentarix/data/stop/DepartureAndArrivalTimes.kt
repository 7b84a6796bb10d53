/*
 * Aimed and expected arrival and departure times for a stop, each allowed to be absent.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class DepartureAndArrivalTimes(
    val aimedArrivalTimeUTC: LocalDateTime?,
    val expectedArrivalTimeUTC: LocalDateTime?,
    val aimedDepartureTimeUTC: LocalDateTime?,
    val expectedDepartureTimeUTC: LocalDateTime?
)
