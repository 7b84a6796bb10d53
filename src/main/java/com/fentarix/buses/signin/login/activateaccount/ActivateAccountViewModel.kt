/*
 * Runs the activation call and the resend call for one screen. Both calls share the loading flag
 * and errorEvent. Each runs on the io scheduler and delivers on postExecutionThread.load(). Each
 * raises loading on subscribe and clears it in doFinally, whichever way it ends, and each is
 * disposed when the view model is cleared. Results go out as one-shot events, so an outcome is not
 * delivered a second time.
 */
package com.fentarix.buses.signin.login.activateaccount

import androidx.lifecycle.MutableLiveData
import app.account.AccountRepository
import app.account.ActivateAccountUseCase
import app.account.ResendActivationUseCase
import com.fentarix.buses.common.base.BaseUserViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import io.reactivex.schedulers.Schedulers

class ActivateAccountViewModel(
    accountRepository: AccountRepository,
    private val activateAccountUseCase: ActivateAccountUseCase,
    private val resendActivationUseCase: ResendActivationUseCase
) : BaseUserViewModel(accountRepository) {

    /**
     * Both calls write this one flag. If they overlap, the first to end sets it false while the
     * other still runs.
     */
    val loading = MutableLiveData<Boolean>()
    val successEvent = SingleLiveEvent<Boolean>()
    val resendSuccessEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Throwable>()

    /**
     * The code goes to the server as typed; a wrong or partial one comes back as a 4xx whose
     * message the screen shows.
     */
    fun activateAccount(activationCode: String) {
        activateAccountUseCase.activateAccount(activationCode)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe({ successEvent.emit(true) }, { errorEvent.emit(it) })
            .disposeOnCleared()
    }

    /**
     * No email is passed in: resendActivation is called with no arguments.
     */
    fun resendActivationCode() {
        resendActivationUseCase.resendActivation()
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe({ resendSuccessEvent.emit(Unit) }, { errorEvent.emit(it) })
            .disposeOnCleared()
    }
}
