package com.fentarix.buses.travel.journeypreview.model

import com.fentarix.buses.common.base.Diffable
import org.threeten.bp.LocalDateTime

/**
 * The journey's own origin or destination (an address, not a stop).
 */
data class AddressStop(
    val tripId: String?,
    val name: String,
    val time: LocalDateTime?,
    override val position: Position
) : JourneyStepType() {

    /**
     * One origin and one destination per journey, so the end it marks identifies the row.
     */
    override fun isSameItem(other: Diffable): Boolean = other is AddressStop && other.position == position
}
