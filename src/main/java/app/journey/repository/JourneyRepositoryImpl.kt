/*
 * Keeps recent journeys in a SQLDelight database. journeys re-queries and emits the full list
 * whenever the table changes, getJourney returns one row, and saveJourney inserts and then may
 * trim the table.
 */
package app.journey.repository

import app.common.core.mapToOneOrThrow
import app.cart.db.api.RecentJourney
import app.transit.shared.persistence.local.source.Database
import com.squareup.sqldelight.runtime.rx.*
import io.reactivex.Observable
import io.reactivex.Single
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime

internal class JourneyRepositoryImpl(private val database: Database) : JourneyRepository {

    override val journeys: Observable<List<RecentJourney>>
        get() = database.recentJourneyQueries.selectAll().asObservable().mapToList()

    @Suppress("ParameterListWrapping")
    override fun saveJourney(
        id: String,
        originName: String,
        originLatitude: Double?,
        originLongitude: Double?,
        destinationName: String,
        destinationLatitude: Double?,
        destinationLongitude: Double?,
        addedTs: Long,
        departureDate: LocalDateTime,
        addedAsFavorite: Boolean
    ) {
        // The insert runs before the count, so the new row is included; the count loads every row
        // just to measure the list size.
        database.recentJourneyQueries.insert(
            id,
            originName,
            originLatitude,
            originLongitude,
            destinationName,
            destinationLatitude,
            destinationLongitude,
            addedTs,
            departureDate
        )
        // Only non-favorite saves can trigger trimOldest(), and only when the returned size exceeds
        // 3, so at 4 or more entries.
        if (!addedAsFavorite && database.recentJourneyQueries.selectAll().executeAsList().size > 3) {
            database.recentJourneyQueries.trimOldest()
        }
    }

    /**
     * Only the first emission is taken; a missing id makes mapToOneOrThrow throw
     * NullPointerException, which arrives as the Single's error.
     */
    override fun getJourney(id: String): Single<RecentJourney> {
        return database.recentJourneyQueries.selectById(id)
            .asObservable()
            .mapToOneOrThrow()
            .firstOrError()
    }

    override fun deleteJourney(id: String) {
        // Only the favorite mark is cleared; the row stays, unlike deleteRecentJourney, which
        // removes it.
        database.recentJourneyQueries.clearFavorite(id)
    }

    override fun deleteRecentJourney(id: String) {
        database.recentJourneyQueries.deleteById(id)
    }

    override fun touchRecentJourney(id: String) {
        // Writes the current epoch milliseconds through updateFavorite for the given id.
        database.recentJourneyQueries.updateFavorite(Instant.now().toEpochMilli(), id)
    }

    companion object
}
