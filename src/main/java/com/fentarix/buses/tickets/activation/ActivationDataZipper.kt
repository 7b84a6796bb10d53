/*
 * Packs the latest ticket, its carnet grouping and its related tickets into one
 * TicketActivationData, acting as the combiner of the view model's combineLatest; it only copies
 * the three values through, without checks.
 */
package com.fentarix.buses.tickets.activation

import app.ticket.model.UserTicket
import io.reactivex.functions.Function3

internal object ActivationDataZipper : Function3<UserTicket,
        Map<String, List<UserTicket>>,
        List<UserTicket>,
        TicketActivationViewModel.TicketActivationData> {
    override fun apply(
        ticket: UserTicket,
        groupedTicketsByCarnetId: Map<String, List<UserTicket>>,
        multiActivatedTickets: List<UserTicket>
    ) = TicketActivationViewModel.TicketActivationData(
        originalTicket = ticket,
        groupedTicketsByCarnetId = groupedTicketsByCarnetId,
        multiActivatedTickets = multiActivatedTickets
    )
}
