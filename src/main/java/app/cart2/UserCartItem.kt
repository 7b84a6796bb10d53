package app.cart2

import app.cart.db.api.SelectAllWithTicket

/**
 * One row of the basket as the user sees it: the cart item joined with its ticket.
 */
data class UserCartItem(val ticket: SelectAllWithTicket)
