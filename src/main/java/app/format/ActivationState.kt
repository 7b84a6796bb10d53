/*
 * Two outcomes of an activation: a wallet item id to show, or nothing.
 */
package app.format

sealed class ActivationState {
    data class ShowTicketPayload(val walletItemId: Int) : ActivationState()
    object Empty : ActivationState()
}
