/*
 * Declares the ticket product table's SQLDelight queries: lookup by id, insert and clear.
 */
package app.cart.db.api

import app.journey.activation.Encryptable
import com.fentarix.data.ticket.PersistableVariantAndValidity
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ProductQueriesApi : Transacter {
  fun selectById(id: Int): Query<TicketProduct>

  /**
   * variantAndValidity is the only argument wrapped in Encryptable; every other column is passed
   * as a plain value.
   */
  fun insert(
    productId: Int?,
    label: String?,
    description: String?,
    quantity: Int?,
    subscription: Boolean,
    whenCanITravel: String?,
    passengerCount: Int?,
    variantAndValidity: Encryptable<PersistableVariantAndValidity>,
    position: Int?
  )

  fun clear()
}
