/*
 * Models a ticket grouping tied to a category through categoryId, with its own id, a required
 * position and optional display text, area map and icon, through an interface and its data class.
 */
package app.cart.db.api

interface TicketGrouping {
  val description: String?

  val label: String?

  val areaDescription: String?

  val groupingId: Int

  val position: Int

  /**
   * Same name and type as TicketCategory.categoryId.
   */
  val categoryId: Int

  val icon: String?

  val areaMap: String?

  data class TicketGroupingImpl(
    override val groupingId: Int,
    override val categoryId: Int,
    override val label: String?,
    override val description: String?,
    override val areaMap: String?,
    override val areaDescription: String?,
    override val icon: String?,
    override val position: Int
  ) : TicketGrouping {
    override fun toString(): String =
      """
      |Tickets_grouping.Impl [
      |  groupingId: $groupingId
      |  categoryId: $categoryId
      |  label: $label
      |  description: $description
      |  areaMap: $areaMap
      |  areaDescription: $areaDescription
      |  icon: $icon
      |  position_: $position
      |]
      """.trimMargin()
  }
}
