package app.tickets.repo

/**
 * TicketCategoriesProvider is handed one but reads nothing from it: the journey filter of the
 * catalogue is kept by TicketCategoriesViewModel.
 */
class GetFilteredTicketsUseCase
