/*
 * Defines the row shape for the tickets listed under one grouping, and Impl, a data class holding
 * each column with value equality over all 15 of them. selectByGrouping in TicketDataSource
 * returns Query<TicketOptionRecord>, so these are the rows that query yields.
 */
package app.cart.db.api

/**
 * A purchasable ticket of one grouping with its passenger type, product label and grouping icon.
 */
interface TicketOptionRecord {
  /**
   * The four ids and price are non-null, as is the colours list; the availability window, labels,
   * description, positions, icon and colorAngle may be null.
   */
  val ticketId: Int

  val productId: Int

  val groupingId: Int

  val price: Double

  val passengerTypeId: Int

  val availableFrom: String?

  val availableTo: String?

  val passengerTypeLabel: String?

  val passengerDescription: String?

  val passengerPosition: Int?

  val label: String?

  val position: Int?

  val icon: String?

  val colors: List<String>

  val colorAngle: Int?

  data class Impl(
    override val ticketId: Int,
    override val productId: Int,
    override val groupingId: Int,
    override val price: Double,
    override val passengerTypeId: Int,
    override val availableFrom: String?,
    override val availableTo: String?,
    override val passengerTypeLabel: String?,
    override val passengerDescription: String?,
    override val passengerPosition: Int?,
    override val label: String?,
    override val position: Int?,
    override val icon: String?,
    override val colors: List<String>,
    override val colorAngle: Int?
  ) : TicketOptionRecord {
    // The header reads SelectByGrouping.Impl rather than TicketOptionRecord.Impl, so logs show
    // that name; trimMargin strips each line up to and including its bar.
    override fun toString(): String =
      """
      |SelectByGrouping.Impl [
      |  ticketId: $ticketId
      |  productId: $productId
      |  groupingId: $groupingId
      |  price: $price
      |  passengerTypeId: $passengerTypeId
      |  availableFrom: $availableFrom
      |  availableTo: $availableTo
      |  passengerTypeLabel: $passengerTypeLabel
      |  passengerDescription: $passengerDescription
      |  passengerPosition: $passengerPosition
      |  label: $label
      |  position: $position
      |  icon: $icon
      |  colors: $colors
      |  colorAngle: $colorAngle
      |]
      """.trimMargin()
  }
}
