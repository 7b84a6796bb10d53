package app.account.model

/**
 * The signed-in account as the screens see it. [id] is the server's account id (the one shown on
 * the ticket screen), not the row id of the user table, which changes each time the row is saved.
 */
data class ActivatedTicket(
    val id: Int,
    val email: String,
    val firstName: String,
    val lastName: String,
    val isActivated: Boolean,
    val isBlocked: Boolean,
    val isRestricted: Boolean,
    val isNewsAccepted: Boolean
)
