/*
 * Models a passenger type with a numeric id, an optional label, description and position, and a
 * primary flag, through an interface and a matching data class.
 */
package app.cart.db.api

interface PassengerType {
  // Identifier
  val passengerTypeId: Int

  val label: String?

  val description: String?

  val isPrimary: Boolean

  val position: Int?

  data class PassengerTypeImpl(
    override val passengerTypeId: Int,
    override val label: String?,
    override val description: String?,
    override val isPrimary: Boolean,
    override val position: Int?
  ) : PassengerType {
    // Multi-line dump of all five fields, with the leading margins removed by trimMargin.
    override fun toString(): String =
      """
      |Tickets_passenger_type.Impl [
      |  passengerTypeId: $passengerTypeId
      |  label: $label
      |  description: $description
      |  isPrimary: $isPrimary
      |  position: $position
      |]
      """.trimMargin()
  }
}
