package com.fentarix.domain.journey.model

import com.squareup.moshi.JsonClass

/**
 * The ticket the planner suggests for a journey and its price.
 */
@JsonClass(generateAdapter = true)
data class PreferredTicket(
    val id: Int,
    val price: Float
)
