/*
 * Checks the typed code locally, then sends it with the new address to ConfirmEmailChangeUseCase.
 * resendCode calls ChangeAccountInfoUseCase.changeEmail again for the same address. Both report
 * through the LiveData fields below, which ConfirmEmailFragment observes.
 */
package com.fentarix.buses.profile.myaccount.changeemail

import androidx.lifecycle.MutableLiveData
import app.account.ChangeAccountInfoUseCase
import app.account.ConfirmEmailChangeUseCase
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.common.util.SingleLiveEvent
import io.reactivex.schedulers.Schedulers

/**
 * Second step of changing the email: the code sent to the new address confirms it.
 */
class ConfirmEmailViewModel(
    private val confirmEmailChangeUseCase: ConfirmEmailChangeUseCase,
    private val changeAccountInfoUseCase: ChangeAccountInfoUseCase
) : BaseViewModel() {

    val codeValidity = MutableLiveData<FieldValidity>()
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val confirmedEvent = SingleLiveEvent<Unit>()
    val codeResentEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Throwable>()

    fun confirm(newEmail: String, code: String) {
        val trimmed = code.trim()
        // The server's codes are four digits.
        val validity = when {
            trimmed.isEmpty() -> FieldValidity.EMPTY
            // Examples: "   " trims to empty and is EMPTY; "123" and "12a4" are INVALID; " 1234 "
            // becomes "1234" and is VALID. isDigit is Unicode-aware, so digits from other scripts
            // also pass.
            trimmed.length != CODE_LENGTH || !trimmed.all { it.isDigit() } -> FieldValidity.INVALID
            else -> FieldValidity.VALID
        }
        codeValidity.value = validity
        // loading is set by doOnSubscribe on the calling thread, so a repeated tap returns here
        // while the first request runs.
        if (validity != FieldValidity.VALID || loading.value == true) return

        confirmEmailChangeUseCase.confirmEmailChange(newEmail, trimmed)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe({ confirmedEvent.value = Unit }, {
                errorEvent.value = it
                onError(it)
            })
            .disposeOnCleared()
    }

    /**
     * Asking for the change again sends a new code to the same address.
     */
    fun resendCode(newEmail: String) {
        // There is no validation and no loading flag here, so this can run alongside confirm and
        // never disables the buttons. Failures share errorEvent with confirm.
        changeAccountInfoUseCase.changeEmail(newEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .subscribe({ codeResentEvent.value = Unit }, {
                errorEvent.value = it
                onError(it)
            })
            .disposeOnCleared()
    }

    companion object {
        private const val CODE_LENGTH = 4
    }
}
