/*
 * Declares the stop table's SQLDelight queries. Stops are read all at once, and every change is
 * made by stop code, except clearMyPlaces, which works by index.
 */
package app.cart.db.api

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface StopQuerySource : Transacter {
  fun selectAll(): Query<StopModel>

  /**
   * Besides code, insertStop takes three more String arguments named code_, code__ and code___, so
   * a caller passes the code four times in total.
   */
  fun insertStop(
    code: String,
    name: String,
    localityName: String,
    latitude: Double,
    longitude: Double,
    bearing: String,
    indicator: String,
    priority: Double,
    code_: String,
    code__: String,
    code___: String
  )

  /**
   * Passing null here stores a null favourite time, apart from clearFavorite.
   */
  fun setFavoriteTs(addedAsFavoriteTs: Long?, code: String)

  fun clearFavorite(code: String)

  fun setRecentSearchTs(addedAsRecentSearchTs: Long?, code: String)

  fun updateMyPlaces(
    myPlacesType: String?,
    myPlacesIndex: Int?,
    code: String
  )

  fun clearMyPlaces(myPlacesIndex: Int?)

  fun deleteStop(code: String)
}
