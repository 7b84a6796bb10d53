/*
 * Declares the recent journey table's SQLDelight queries. Journeys are keyed by a String id the
 * caller supplies, and each can be marked as a favourite.
 */
package app.cart.db.api

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.LocalDateTime

interface RecentJourneyStore : Transacter {
  fun selectAll(): Query<RecentJourney>

  fun selectFavorites(): Query<RecentJourney>

  fun selectById(id: String): Query<RecentJourney>

  /**
   * addedTs and departureDate are required, while the favourite time is set only afterwards
   * through updateFavorite.
   */
  fun insert(
    id: String,
    originName: String,
    originLatitude: Double?,
    originLongitude: Double?,
    destinationName: String,
    destinationLatitude: Double?,
    destinationLongitude: Double?,
    addedTs: Long,
    departureDate: LocalDateTime
  )

  /**
   * trimOldest takes no count, so how many rows it keeps is fixed by its query, not by the caller.
   */
  fun trimOldest()

  fun updateFavorite(addedAsFavorite: Long?, id: String)

  fun clearFavorite(id: String)

  fun deleteById(id: String)
}
