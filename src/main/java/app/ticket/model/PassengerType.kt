package app.ticket.model

/**
 * Who a ticket is for (adult, child, student...). position orders the types in pickers.
 */
data class PassengerType(
    val id: Int,
    val label: String,
    val description: String,
    val position: Int
)
