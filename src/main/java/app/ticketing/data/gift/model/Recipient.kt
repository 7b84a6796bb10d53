package app.ticketing.data.gift.model

/**
 * An account that tickets can be gifted to; [recipientId] is its user id on the server.
 */
data class Recipient(
    val firstName: String,
    val lastName: String,
    val email: String,
    val recipientId: Int
)
