package app.core.domain.activation

import io.reactivex.Completable

/**
 * Sends the activations made on the phone while offline to the server.
 */
interface RemoteActivationUseCase {

    /**
     * Completes whether or not the server could be reached; what stays unsent is sent next time.
     */
    fun syncLocallyActivatedTickets(): Completable
}
