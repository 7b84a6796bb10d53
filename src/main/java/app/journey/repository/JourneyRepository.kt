/*
 * Declares the storage for recent and favourite journeys: a live list, plus save, look-up, delete
 * and touch by id.
 */
package app.journey.repository

import app.cart.db.api.RecentJourney
import io.reactivex.Observable
import io.reactivex.Single
import org.threeten.bp.LocalDateTime

/**
 * Recent and favourite journeys kept in the recentJourney table.
 */
interface JourneyRepository {
    val journeys: Observable<List<RecentJourney>>

    /**
     * EditRecentJourneysUseCase passes each location split into nullable latitude and longitude,
     * and true only when adding a favourite.
     */
    fun saveJourney(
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
    )

    fun getJourney(id: String): Single<RecentJourney>

    fun deleteJourney(id: String)

    fun deleteRecentJourney(id: String)

    /**
     * EditRecentJourneysUseCase.add calls this right after saveJourney, with the same id.
     */
    fun touchRecentJourney(id: String)
}
