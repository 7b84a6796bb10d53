package app.tickets.repo.model

import app.ticket.model.TicketColor

/**
 * A ticket with what its product says about it, for the zone and product details.
 */
data class TicketProduct(
    val price: Double,
    val productLabel: String?,
    val whenCanITravel: String?,
    val description: String?,
    val passengerLabel: String?,
    val ticketColor: TicketColor
)
