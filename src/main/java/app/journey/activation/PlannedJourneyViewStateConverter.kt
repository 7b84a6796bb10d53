/*
 * Stores JourneyMode as a Long, with NONE as 0 and DIRECTIONS as 1. Decoding any other number
 * throws IllegalArgumentException. The exhaustive when in encode stops compilation if a new mode
 * has no code.
 */
package app.journey.activation

import com.fentarix.data.journey.JourneyMode
import com.squareup.sqldelight.ColumnAdapter

internal class PlannedJourneyViewStateConverter : ColumnAdapter<JourneyMode, Long> {
    override fun decode(databaseValue: Long): JourneyMode {
        return when (databaseValue) {
            0L -> JourneyMode.NONE
            1L -> JourneyMode.DIRECTIONS
            else -> throw IllegalArgumentException("Illegal planned journey view state value $databaseValue")
        }
    }

    override fun encode(value: JourneyMode): Long {
        return when (value) {
            JourneyMode.NONE -> 0
            JourneyMode.DIRECTIONS -> 1
        }
    }
}
