package app.base.data.wallet.model

/**
 * A recipient a ticket was gifted to, kept so it can be offered again.
 */
data class GiftRecipientRequest(
    val firstName: String,
    val lastName: String,
    val email: String,
    val recipientId: Int
)
