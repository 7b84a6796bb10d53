package com.fentarix.buses.travel.journeypreview.model

import com.fentarix.buses.common.base.Diffable
import org.threeten.bp.LocalDateTime

/**
 * A bus leg of the journey. intermediateStops is filled only while the leg is expanded.
 */
data class BusStep(
    val tripId: String,
    val stopId: String?,
    val originName: String,
    val destinationName: String,
    val lineNumber: String?,
    val lineName: String?,
    val lineColor: String?,
    val textColor: String?,
    val departure: LocalDateTime?,
    val arrival: LocalDateTime?,
    val stopCount: Int,
    val intermediateStops: List<String>,
    val hasDepartures: Boolean,
    override val position: Position
) : JourneyStepType() {

    /**
     * The trip identifies the leg, so expanding it updates the row in place.
     */
    override fun isSameItem(other: Diffable): Boolean = other is BusStep && other.tripId == tripId
}
