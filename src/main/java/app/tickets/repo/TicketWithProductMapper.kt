/*
 * Builds a TicketProduct from a ticket row joined with its product.
 */
package app.tickets.repo

import app.cart.db.api.SelectByIdWithProduct
import app.ticket.model.TicketColor
import app.tickets.repo.model.TicketProduct

class TicketWithProductMapper {

    /**
     * Null entries are dropped from the stored colour list, so TicketColor gets only real strings,
     * possibly none; the angle passes through unchanged.
     */
    fun toDomain(ticket: SelectByIdWithProduct) = TicketProduct(
        ticket.ticketPrice,
        ticket.productLabel,
        ticket.whenCanITravel,
        ticket.productDescription,
        ticket.passengerLabel,
        TicketColor(ticket.ticketColor.filterNotNull(), ticket.ticketColorAngle)
    )
}
