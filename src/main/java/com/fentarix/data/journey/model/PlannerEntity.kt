/*
 * The top-level planner payload: a success flag, an integer status code and a list of PlannerData
 * entries.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlannerEntity(
    val success: Boolean,
    val statusCode: Int,
    val data: List<PlannerData>
)
