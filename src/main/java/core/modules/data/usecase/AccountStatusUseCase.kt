package core.modules.data.usecase

import io.reactivex.Completable
import io.reactivex.Observable

interface AccountStatusUseCase {
    fun observeAccountStatus(): Observable<AccountStatus>

    fun refreshAccountStatus(): Completable

    /**
     * Both flags are false when no user is stored.
     */
    data class AccountStatus(val isActivated: Boolean, val isBlocked: Boolean)
}
