/*
 * Declares the passenger type table's SQLDelight queries: lookup by id, insert and clear.
 */
package app.cart.db.api

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface PassengerTypeQueriesApi : Transacter {
  fun selectById(id: Int): Query<PassengerType>

  fun insert(
    passengerTypeId: Int?,
    label: String?,
    description: String?,
    isPrimary: Boolean,
    position: Int?
  )

  fun clear()
}
