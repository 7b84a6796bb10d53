package app.core.domain.tickets.model

import app.ticket.model.TicketColor
import java.math.BigDecimal

/**
 * A promoted ticket of the catalogue with its product, zone (grouping) and passenger type.
 */
data class Ticket(
    val ticketId: Int,
    val productId: Int,
    val groupingId: Int,
    val productLabel: String,
    val groupingLabel: String,
    val passengerTypeId: Int,
    val passengerTypeLabel: String,
    val passengerTypeDescription: String,
    val passengerTypePosition: Int,
    val price: BigDecimal,
    val icon: String?,
    val ticketColor: TicketColor,
    val groupingPosition: Int,
    val position: Int
)
