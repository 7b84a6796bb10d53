/*
 * Maps the repository's stream of the optional activated ticket into account-status values and
 * hands refresh requests straight to the repository. Each emission goes through one stateless
 * mapper object.
 */
package app.account

import app.account.model.ActivatedTicket
import core.modules.data.usecase.AccountStatusUseCase
import app.common.core.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function

class AccountStatusUseCaseImpl(private val accountRepository: AccountRepository) : AccountStatusUseCase {

    override fun observeAccountStatus(): Observable<AccountStatusUseCase.AccountStatus> {
        return accountRepository.userObservable().map(AccountStatusMapper)
    }

    override fun refreshAccountStatus(): Completable {
        return accountRepository.refreshAccountStatus()
    }

    private object AccountStatusMapper : Function<Optional<ActivatedTicket>, AccountStatusUseCase.AccountStatus> {
        override fun apply(it: Optional<ActivatedTicket>): AccountStatusUseCase.AccountStatus {
            // A missing ticket counts as neither activated nor blocked, so an empty optional
            // yields both flags false.
            return AccountStatusUseCase.AccountStatus(it.value?.isActivated == true, it.value?.isBlocked == true)
        }
    }
}
