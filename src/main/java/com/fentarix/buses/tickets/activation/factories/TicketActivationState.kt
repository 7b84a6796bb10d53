package com.fentarix.buses.tickets.activation.factories

import app.ticket.model.UserTicket

/**
 * Represents the different statuses of ticket validation and activation.
 */
data class TicketActivationState(
    val primaryTicket: UserTicket,
    val passengersForPrimaryTicket: Int,
    val ticketsInGroup: Int,
    val availableTicketsForActivationInGroup: Int,
    val availableTicketsForActivation: Int
)
