/*
 * Sends locally activated wallet items on through the wallet manager and records the outcome.
 * Results from activateLocalWalletItems are passed to activateOfflineItems only when there are
 * any. Each ActivationSuccess is then marked activated by its numeric wallet item id. Lazy defers
 * obtaining the manager until get() is first called.
 */
package com.fentarix.buses.tickets.activation.factories

import app.core.domain.activation.RemoteActivationUseCase
import app.wallet.ticket.ActivationResult
import app.wallet.ticket.ActivationResult.ActivationSuccess
import app.wallet.ticket.WalletTicketManager
import dagger.Lazy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Activates the locally activated wallet items and marks the successful ones as activated.
 */
class RemoteActivateTicketUseCase(
    private val walletRepository: Lazy<WalletTicketManager>
) : RemoteActivationUseCase {

    /**
     * onErrorComplete swallows any failure in this chain, so callers chaining this sync with
     * andThen never see it fail.
     */
    override fun syncLocallyActivatedTickets(): Completable {
        return walletRepository.get().activateLocalWalletItems()
            .flatMap { activationResults ->
                if (activationResults.isEmpty()) {
                    // An empty result list skips the activateOfflineItems call.
                    Single.just(emptyList<ActivationResult>())
                } else {
                    walletRepository.get().activateOfflineItems(activationResults)
                }
            }
            .flatMapCompletable { activationResults ->
                saveActivationResults(activationResults)
            }
            .onErrorComplete()
    }

    private fun saveActivationResults(activationResults: List<ActivationResult>): Completable {
        return Observable.fromIterable(activationResults)
            .flatMapCompletable { activationResult ->
                when (activationResult) {
                    is ActivationSuccess -> {
                        // fromAction runs markActivated only when the Completable is subscribed.
                        Completable.fromAction {
                            // Ids arrive as strings. One that does not parse as an Int is skipped
                            // without error.
                            activationResult.walletItemId
                                .toIntOrNull()
                                ?.let { walletItemId ->
                                    walletRepository.get().markActivated(walletItemId)
                                }
                        }
                    }
                    else -> Completable.complete()
                }
            }
    }
}
