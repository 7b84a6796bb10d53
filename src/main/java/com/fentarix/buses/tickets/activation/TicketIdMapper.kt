package com.fentarix.buses.tickets.activation

import app.common.core.Optional
import app.ticket.model.UserTicket
import io.reactivex.functions.Function

// Yields the ticket id only for tickets that belong to a carnet
internal object TicketIdMapper : Function<UserTicket, Optional<Int>> {
    override fun apply(ticket: UserTicket): Optional<Int> {
        // A ticket with carnetId null yields None. A carnet ticket with ticketId 7 yields Some(7).
        val ticketId = ticket.ticketId.takeIf { ticket.carnetId != null }
        return if (ticketId == null) Optional.Empty else Optional.Some(ticketId)
    }
}
