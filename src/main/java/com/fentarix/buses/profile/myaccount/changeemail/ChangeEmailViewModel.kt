/*
 * Validates the typed address and, when it passes and no request is running, asks
 * ChangeAccountInfoUseCase to change the email. Progress, success and failure are reported through
 * LiveData that ChangeEmailFragment observes.
 */
package com.fentarix.buses.profile.myaccount.changeemail

import androidx.lifecycle.MutableLiveData
import app.account.ChangeAccountInfoUseCase
import app.util.validateEmail
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.common.util.SingleLiveEvent
import io.reactivex.schedulers.Schedulers

/**
 * First step of changing the email: the server sends a code to the new address.
 */
class ChangeEmailViewModel(
    private val changeAccountInfoUseCase: ChangeAccountInfoUseCase
) : BaseViewModel() {

    val emailValidity = MutableLiveData<FieldValidity>()
    val loading = MutableLiveData<Boolean>().apply { value = false }

    /**
     * The code went out; carries the new address to confirm.
     */
    val codeSentEvent = SingleLiveEvent<String>()
    val errorEvent = SingleLiveEvent<Throwable>()

    fun submit(email: String) {
        val newEmail = email.trim()
        val validity = newEmail.validateEmail()
        emailValidity.value = validity
        // Validity is published before this guard, so field errors update even while a request is
        // in flight.
        if (validity != FieldValidity.VALID || loading.value == true) return

        // doOnSubscribe sets loading synchronously on the calling thread, so a second tap before
        // the reply is turned away by the guard above. doFinally clears loading after success,
        // failure or disposal.
        changeAccountInfoUseCase.changeEmail(newEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe({ codeSentEvent.value = newEmail }, {
                errorEvent.value = it
                onError(it)
            })
            .disposeOnCleared()
    }
}
