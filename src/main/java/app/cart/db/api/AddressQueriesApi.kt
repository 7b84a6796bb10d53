/*
 * Declares the address table's SQLDelight queries. Because it extends Transacter, a caller can
 * group several of these calls in one transaction. Reads return Query objects that have to be
 * executed or observed, and writes return nothing.
 */
package app.cart.db.api

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface AddressQueriesApi : Transacter {
  fun selectAll(): Query<Address>

  /**
   * Rows are picked by latitude and longitude here and in every write below except deleteById, so
   * a caller needs a row's coordinates rather than its id.
   */
  fun selectNearby(latitude: Double, longitude: Double): Query<Address>

  /**
   * insertAddress returns no id, so deleteById can only take an id read back through selectAll or
   * selectNearby.
   */
  fun insertAddress(
    placeId: String?,
    name: String,
    description: String,
    latitude: Double,
    longitude: Double,
    addedAsFavoriteTs: Long?,
    addedAsRecentSearchTs: Long?,
    myPlacesType: String?,
    myPlacesIndex: Int?
  )

  fun deleteById(id: Long)

  fun deleteNear(latitude: Double, longitude: Double)

  fun clearFavorite(latitude: Double, longitude: Double)

  fun updateFavoriteTs(
    addedAsFavoriteTs: Long?,
    latitude: Double,
    longitude: Double
  )

  fun updateRecentSearchTs(
    addedAsRecentSearchTs: Long?,
    latitude: Double,
    longitude: Double
  )

  fun updateMyPlaces(
    myPlacesType: String?,
    myPlacesIndex: Int?,
    latitude: Double,
    longitude: Double
  )

  fun clearMyPlacesIndex(myPlacesIndex: Int?)
}
