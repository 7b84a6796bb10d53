package com.fentarix.data.journey.model

import com.fentarix.data.journey.JourneyTicketsEntity
import com.squareup.moshi.JsonClass

/**
 * Holds the journey tickets and the planned journey.
 */
@JsonClass(generateAdapter = true)
data class PlannerData(val tickets: JourneyTicketsEntity, val journey: JourneyEntity)
