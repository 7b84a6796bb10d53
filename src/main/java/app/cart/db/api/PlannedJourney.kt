/*
 * Defines a planned journey row. The interface exposes the view mode, the current direction index
 * and the journey as JSON text. The Impl class also carries an integer id and supplies value
 * equality, hashing and a multi-line toString. The adapters holder carries the column adapter that
 * maps JourneyMode to a Long value.
 */
package app.cart.db.api

import com.fentarix.data.journey.JourneyMode
import com.squareup.sqldelight.ColumnAdapter

interface PlannedJourney {
    val viewState: JourneyMode?
    val currentDirectionIndex: Int
    val journeyJson: String

    /**
     * id is reachable only through the Impl type, not through the PlannedJourney interface.
     */
    class PlannedJourneyImpl(
            val id: Int,
            override val viewState: JourneyMode?,
            override val currentDirectionIndex: Int,
            override val journeyJson: String
    ) : app.cart.db.api.PlannedJourney {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only another PlannedJourneyImpl can be equal, so a different PlannedJourney
            // implementation holding the same values compares unequal.
            if (other is PlannedJourneyImpl) {
                return this.id == other.id && this.viewState == other.viewState &&
                        this.currentDirectionIndex == other.currentDirectionIndex &&
                        this.journeyJson == other.journeyJson
            }
            return false
        }

        /**
         * A null viewState hashes to 0, so id 1, null mode and index 2 give 1*31+0 = 31, then
         * 31*31+2 = 963, before the JSON hash is added.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = result * 31 + viewState.hashCode()
            result = result * 31 + currentDirectionIndex.hashCode()
            result = result * 31 + journeyJson.hashCode()
            return result
        }

        override fun toString(): String =
                """
        |PlannedJourney.Impl [
        |  id: $id
        |  viewState: $viewState
        |  currentDirectionIndex: $currentDirectionIndex
        |  journeyJson: $journeyJson
        |]
        """.trimMargin()
    }

    class PlannedJourneyAdapters(
            val viewStateAdapter: ColumnAdapter<JourneyMode, Long>
    )
}
