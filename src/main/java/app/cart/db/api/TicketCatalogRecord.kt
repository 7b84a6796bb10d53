/*
 * Describes one row of a ticket catalogue read. It joins a ticket with its grouping, product and
 * passenger type, giving their labels and positions, with Impl as the data class that carries it.
 */
package app.cart.db.api

/**
 * A promoted, purchasable ticket with the labels and positions of its grouping, product and
 * passenger type.
 */
interface TicketCatalogRecord {
  /**
   * ticketId, productId, groupingId, passengerTypeId and price are non-null, while labels,
   * availability and positions may all be null.
   */
  val ticketId: Int

  val productId: Int

  val groupingId: Int

  val groupingLabel: String?

  val price: Double

  val passengerTypeId: Int

  /**
   * availableFrom and availableTo are kept as Strings, the same type that
   * CategoryQueriesApi.selectPurchasable takes for its bounds.
   */
  val availableFrom: String?

  val availableTo: String?

  val passengerTypeLabel: String?

  val passengerDescription: String?

  val label: String?

  val icon: String?

  val colors: List<String>

  /**
   * colorAngle may be null even when colors holds entries. colors is a non-null List, so a ticket
   * with no colours has an empty list.
   */
  val colorAngle: Int?

  val groupingPosition: Int?

  val productPosition: Int?

  val passengerTypePosition: Int?

  data class Impl(
    override val ticketId: Int,
    override val productId: Int,
    override val groupingId: Int,
    override val groupingLabel: String?,
    override val price: Double,
    override val passengerTypeId: Int,
    override val availableFrom: String?,
    override val availableTo: String?,
    override val passengerTypeLabel: String?,
    override val passengerDescription: String?,
    override val label: String?,
    override val icon: String?,
    override val colors: List<String>,
    override val colorAngle: Int?,
    override val groupingPosition: Int?,
    override val productPosition: Int?,
    override val passengerTypePosition: Int?
  ) : TicketCatalogRecord {
    // The printed header reads SelectPromoted.Impl, not TicketCatalogRecord, so log lines carry
    // that name. trimMargin removes everything up to each bar.
    override fun toString(): String =
      """
      |SelectPromoted.Impl [
      |  ticketId: $ticketId
      |  productId: $productId
      |  groupingId: $groupingId
      |  groupingLabel: $groupingLabel
      |  price: $price
      |  passengerTypeId: $passengerTypeId
      |  availableFrom: $availableFrom
      |  availableTo: $availableTo
      |  passengerTypeLabel: $passengerTypeLabel
      |  passengerDescription: $passengerDescription
      |  label: $label
      |  icon: $icon
      |  colors: $colors
      |  colorAngle: $colorAngle
      |  groupingPosition: $groupingPosition
      |  productPosition: $productPosition
      |  passengerTypePosition: $passengerTypePosition
      |]
      """.trimMargin()
  }
}
