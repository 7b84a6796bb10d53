/*
 * Declares the read shape for one ticket joined with its passenger type and product, and Impl, a
 * data class that carries all 23 columns as constructor properties. Code can read a joined row
 * through the interface without knowing its concrete class, while Impl gives value equality over
 * every column and a multi-line toString for logs. selectTicketData in TicketDataSource returns
 * these rows through a Query.
 */
package app.cart.db.api

import app.journey.activation.Encryptable
import com.fentarix.data.ticket.PersistableVariantAndValidity

/**
 * One ticket with its passenger type and product. Product and passenger columns are null when the
 * joined row is missing.
 */
interface TicketData {
  /**
   * The ticket's own columns mix nullable text with non-null numbers and flags; from passengerId
   * on, every property is nullable.
   */
  val ticketName: String?

  val ticketLabel: String?

  val ticketPrice: Double

  /**
   * Kept as raw text; nothing in this type parses or compares the two availability bounds.
   */
  val ticketAvailableFrom: String?

  val ticketAvailableTo: String?

  val ticketExpiry: Long

  val ticketIsMultiActivation: Boolean

  val purchasable: Boolean

  /**
   * Non-null, so a ticket with no colours carries an empty list, which prints as [].
   */
  val ticketColors: List<String>

  val ticketColorAngle: Int?

  val ticketTypeIdentifier: String?

  val groupingId: Int

  val ticketPrice_: Double

  val passengerId: Int?

  val passengerLabel: String?

  val passengerDescription: String?

  val passengerPosition: Int?

  val productVariantAndValidity: Encryptable<PersistableVariantAndValidity>?

  val productLabel: String?

  val productDescription: String?

  val productWhenCanITravel: String?

  val productQuantity: Int?

  val productPassengerCount: Int?

  data class Impl(
    override val ticketName: String?,
    override val ticketLabel: String?,
    override val ticketPrice: Double,
    override val ticketAvailableFrom: String?,
    override val ticketAvailableTo: String?,
    override val ticketExpiry: Long,
    override val ticketIsMultiActivation: Boolean,
    override val purchasable: Boolean,
    override val ticketColors: List<String>,
    override val ticketColorAngle: Int?,
    override val ticketTypeIdentifier: String?,
    override val groupingId: Int,
    override val ticketPrice_: Double,
    override val passengerId: Int?,
    override val passengerLabel: String?,
    override val passengerDescription: String?,
    override val passengerPosition: Int?,
    override val productVariantAndValidity: Encryptable<PersistableVariantAndValidity>?,
    override val productLabel: String?,
    override val productDescription: String?,
    override val productWhenCanITravel: String?,
    override val productQuantity: Int?,
    override val productPassengerCount: Int?
  ) : TicketData {
    // Prints a header line, then one "  name: value" line per property, then a closing bracket;
    // trimMargin removes everything up to and including each bar. The header reads
    // SelectTicketData.Impl, so that text, not the class name, is what appears in logs.
    override fun toString(): String =
      """
      |SelectTicketData.Impl [
      |  ticketName: $ticketName
      |  ticketLabel: $ticketLabel
      |  ticketPrice: $ticketPrice
      |  ticketAvailableFrom: $ticketAvailableFrom
      |  ticketAvailableTo: $ticketAvailableTo
      |  ticketExpiry: $ticketExpiry
      |  ticketIsMultiActivation: $ticketIsMultiActivation
      |  purchasable: $purchasable
      |  ticketColors: $ticketColors
      |  ticketColorAngle: $ticketColorAngle
      |  ticketTypeIdentifier: $ticketTypeIdentifier
      |  groupingId: $groupingId
      |  ticketPrice_: $ticketPrice_
      |  passengerId: $passengerId
      |  passengerLabel: $passengerLabel
      |  passengerDescription: $passengerDescription
      |  passengerPosition: $passengerPosition
      |  productVariantAndValidity: $productVariantAndValidity
      |  productLabel: $productLabel
      |  productDescription: $productDescription
      |  productWhenCanITravel: $productWhenCanITravel
      |  productQuantity: $productQuantity
      |  productPassengerCount: $productPassengerCount
      |]
      """.trimMargin()
  }
}
