/*
 * Handles session logout and ticket activation. The repositories are Dagger Lazy, so neither is
 * created until a method first calls get(). Each path that reaches the repository logout then
 * refreshes the customer repository to drop user-scoped data.
 */
package app.account

import core.modules.data.usecase.LogoutUseCase
import com.fentarix.buses.tickets.activation.factories.RemoteActivateTicketUseCase
import dagger.Lazy
import com.fentarix.domain.common.Refreshable
import com.fentarix.domain.customer.CustomerRepository
import io.reactivex.Completable

class SessionUseCaseImpl(
    private val accountRepository: Lazy<AccountRepository>,
    private val customerRepository: Lazy<CustomerRepository>,
    private val remoteActivateTicketUseCase: RemoteActivateTicketUseCase
) : LogoutUseCase {

    override fun logout() = accountRepository.get().logout()
            .doOnComplete { clearUserScopeCaches() }

    /**
     * A blocked account completes at once; otherwise it runs the same sync-then-logout as
     * activateTicket.
     */
    override fun activateIfNotBlocked() =
        accountRepository.get().isBlocked()
                .flatMapCompletable { isBlocked ->
                    if (isBlocked) {
                        // blocked, complete without activating
                        Completable.complete()
                    } else {
                        activateTicket()
                    }
                }

    /**
     * Locally activated tickets sync first; logout starts only after that completes, and a sync
     * error skips both logout and cache refresh.
     */
    override fun activateTicket() = remoteActivateTicketUseCase.syncLocallyActivatedTickets()
            .andThen(
                    accountRepository.get().logout()
                            .doOnComplete { clearUserScopeCaches() }
            )

    private fun clearUserScopeCaches() {
        listOf<Refreshable>(customerRepository.get()).forEach { it.refresh() }
    }
}
