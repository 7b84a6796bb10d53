package app.tickets.repo

/**
 * Handed to TicketCategoriesProvider, which filters the catalogue itself; nothing is read from it
 * yet.
 */
class GetFilteredTicketsUseCase
