/*
 * Declares the ticket category table's SQLDelight queries: a purchasable list bounded by
 * availability strings, a single lookup, insert and clear.
 */
package app.cart.db.api

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface CategoryQueriesApi : Transacter {
  fun selectPurchasable(availableFrom: String?, availableTo: String?): Query<TicketCategory>

  fun selectById(id: Int): Query<TicketCategory>

  /**
   * categoryId may be null but position may not.
   */
  fun insert(
    categoryId: Int?,
    label: String?,
    description: String?,
    areaMap: String?,
    areaDescription: String?,
    icon: String?,
    position: Int
  )

  fun clear()
}
