package app.wallet.ticket

/**
 * What the server said about one wallet item sent for activation. walletItemId is the id as sent,
 * a string.
 */
sealed class ActivationResult {

    data class ActivationSuccess(val walletItemId: String, val activatedAt: String?) : ActivationResult()

    data class Failure(val walletItemId: String, val reason: String?) : ActivationResult()
}
