/*
 * Defines a recent-journey row: a String id, origin and destination names with optional
 * coordinates, a Long added timestamp, a LocalDateTime departure date and an optional Long
 * addedAsFavorite value. The Impl class gives value equality over all ten fields, a matching hash
 * and a multi-line toString. The adapters holder supplies the conversion used to store the
 * departure date.
 */
package app.cart.db.api

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.LocalDateTime

interface RecentJourney {
    val id: String
    val originName: String
    /**
     * Coordinates are nullable, so a place can be stored by name alone; two such journeys are then
     * equal on that field only when both sides are null.
     */
    val originLatitude: Double?
    val originLongitude: Double?
    val destinationName: String
    val destinationLatitude: Double?
    val destinationLongitude: Double?
    val addedTs: Long
    val departureDate: LocalDateTime
    val addedAsFavorite: Long?

    class RecentJourneyImpl(
            override val id: String,
            override val originName: String,
            override val originLatitude: Double?,
            override val originLongitude: Double?,
            override val destinationName: String,
            override val destinationLatitude: Double?,
            override val destinationLongitude: Double?,
            override val addedTs: Long,
            override val departureDate: LocalDateTime,
            override val addedAsFavorite: Long?
    ) : app.cart.db.api.RecentJourney {
        // Equality is by value over all ten fields and only against another RecentJourneyImpl; the
        // comparison order differs from the hash order, which does not change the result.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is app.cart.db.api.RecentJourney.RecentJourneyImpl) {
                return this.id == other.id && this.originName == other.originName &&
                        this.originLatitude == other.originLatitude &&
                        this.originLongitude == other.originLongitude &&
                        this.destinationName == other.destinationName &&
                        this.destinationLatitude == other.destinationLatitude &&
                        this.destinationLongitude == other.destinationLongitude &&
                        this.departureDate == other.departureDate &&
                        this.addedTs == other.addedTs &&
                        this.addedAsFavorite == other.addedAsFavorite
            }
            return false
        }

        // Each step multiplies the running value by 31 and then adds the next field's hash, with
        // null fields adding 0; with an id hash of 10 and an originName hash of 3 the value after
        // two fields is 10*31+3 = 313, and Int overflow wraps, so results can be negative.
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = result * 31
            result += originName.hashCode()
            result = result * 31
            result += originLatitude.hashCode()
            result = result * 31
            result += originLongitude.hashCode()
            result = result * 31
            result += destinationName.hashCode()
            result = result * 31
            result += destinationLatitude.hashCode()
            result = result * 31
            result += destinationLongitude.hashCode()
            result = result * 31
            result += addedTs.hashCode()
            result = result * 31
            result += departureDate.hashCode()
            result = result * 31
            result += addedAsFavorite.hashCode()
            return result
        }

        // trimMargin drops each line's indentation up to the bar, along with the blank first and
        // last lines, so the text starts with the label line.
        override fun toString(): String = """
        |RecentJourney.Impl [
        |  id: $id
        |  originName: $originName
        |  originLatitude: $originLatitude
        |  originLongitude: $originLongitude
        |  destinationName: $destinationName
        |  destinationLatitude: $destinationLatitude
        |  destinationLongitude: $destinationLongitude
        |  addedTs: $addedTs
        |  departureDate: $departureDate
        |  addedAsFavorite: $addedAsFavorite
        |]
        """.trimMargin()
    }

    /**
     * departureDate is persisted as a String column and read back through this adapter, so
     * equality after a round trip depends on that conversion keeping everything LocalDateTime
     * compares.
     */
    class RecentJourneyAdapters(
            val departureDateAdapter: ColumnAdapter<LocalDateTime, String>
    )
}
