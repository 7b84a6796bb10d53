/*
 * Models a ticket category with an id, a required position and an optional label, description,
 * area map, area description and icon, through an interface and its data class.
 */
package app.cart.db.api

interface TicketCategory {
  val description: String?

  val label: String?

  val areaDescription: String?

  val position: Int

  val categoryId: Int

  val icon: String?

  val areaMap: String?

  data class TicketCategoryImpl(
    override val categoryId: Int,
    override val label: String?,
    override val description: String?,
    override val areaMap: String?,
    override val areaDescription: String?,
    override val icon: String?,
    override val position: Int
  ) : TicketCategory {
    // The printed label position_ is fixed text; the value shown is the position property.
    override fun toString(): String =
      """
      |Tickets_category.Impl [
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
