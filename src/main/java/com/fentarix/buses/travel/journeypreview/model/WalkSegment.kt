package com.fentarix.buses.travel.journeypreview.model

import com.fentarix.buses.common.base.Diffable

/**
 * A walk between two stops or addresses: distance in metres, duration in minutes.
 */
data class WalkSegment(
    val tripId: String?,
    val distance: Int,
    val type: Type,
    val duration: Int
) : Diffable {

    enum class Type {
        WALK
    }

    val minutes: Int
        get() = duration

    override fun isSameItem(other: Diffable): Boolean =
        other is WalkSegment && other.tripId == tripId && other.distance == distance
}
