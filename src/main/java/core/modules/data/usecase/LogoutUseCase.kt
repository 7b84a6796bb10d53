package core.modules.data.usecase

import io.reactivex.Completable

interface LogoutUseCase {
    fun logout(): Completable

    /**
     * Completes at once for a blocked account.
     */
    fun activateIfNotBlocked(): Completable

    /**
     * Syncs the locally activated tickets, then logs out.
     */
    fun activateTicket(): Completable
}
