/*
 * Models a ticket product with an id, optional display fields, quantity, passenger count and
 * position, a subscription flag and a required wrapped variant-and-validity value. A holder class
 * carries the column adapter that maps that wrapped value to a String column, and a data class
 * implements the interface.
 */
package app.cart.db.api

import app.journey.activation.Encryptable
import com.squareup.sqldelight.ColumnAdapter
import com.fentarix.data.ticket.PersistableVariantAndValidity

interface TicketProduct {
  val quantity: Int?

  val description: String?

  val label: String?

  val position: Int?

  val passengerCount: Int?

  val productId: Int

  /**
   * Not nullable, unlike most fields here, so every product must carry a value.
   */
  val variantAndValidity: Encryptable<PersistableVariantAndValidity>

  val whenCanITravel: String?

  val isSubscription: Boolean

  /**
   * Holds a ColumnAdapter typed on the encrypted variant and String, built like DiscountTypeHolder.
   */
  class VariantAndValidityAdapterHolder(val variantAndValidityAdapter: ColumnAdapter<Encryptable<PersistableVariantAndValidity>, String>)

  data class TicketProductImpl(
    override val productId: Int,
    override val label: String?,
    override val description: String?,
    override val quantity: Int?,
    override val isSubscription: Boolean,
    override val whenCanITravel: String?,
    override val passengerCount: Int?,
    override val variantAndValidity: Encryptable<PersistableVariantAndValidity>,
    override val position: Int?
  ) : TicketProduct {
    /**
     * The subscription line prints isSubscription under the shorter name.
     */
    override fun toString(): String =
      """
      |Tickets_product.Impl [
      |  productId: $productId
      |  label: $label
      |  description: $description
      |  quantity: $quantity
      |  subscription: $isSubscription
      |  whenCanITravel: $whenCanITravel
      |  passengerCount: $passengerCount
      |  variantAndValidity: $variantAndValidity
      |  position: $position
      |]
      """.trimMargin()
  }
}
