/*
 * Declares the basket table's SQLDelight queries, which can run inside one transaction through
 * Transacter. There are three differently shaped reads, plus inserts and deletes by database id or
 * ticket id.
 */
package app.cart.db.api

import com.fentarix.data.cart.model.DiscountType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface CartQueries : Transacter {
  fun selectAllMinimal(): Query<SelectAllMinimal>

  fun selectActivePromotions(): Query<SelectActivePromotions>

  fun selectAllWithTicket(): Query<SelectAllWithTicket>

  fun selectAllWithoutDiscountType(discountType: DiscountType?): Query<SelectAllWithoutDiscountType>

  /**
   * The count comes back as a Query of Long, so it must still be executed or observed to give a
   * number.
   */
  fun countByTicketId(ticketId: Int): Query<Long>

  /**
   * Every discount field is nullable, so an item without a promotion can be stored with them all
   * null. isApplied is required, and clearApplied resets it.
   */
  fun insert(
    ticketId: Int,
    cartItemId: Int,
    description: String?,
    discountType: DiscountType?,
    code: String?,
    discountedPrice: Double?,
    discountedTotal: Double?,
    error: String?,
    isApplied: Boolean
  )

  fun clearApplied(discountType: DiscountType?)

  fun clear()

  fun deleteByDbId(dbId: Int)

  fun deleteByTicketId(ticketId: Int)

  fun clearDiscounts()

  fun deleteFreeTickets()
}
