/*
 * Turns the three password fields into a State of per-field validity and publishes it. Only when
 * every check passes and nothing is loading does it call ChangeAccountInfoUseCase.changePassword.
 * Progress, success and failure are reported through LiveData.
 */
package com.fentarix.buses.profile.myaccount.changepassword

import androidx.lifecycle.MutableLiveData
import app.account.ChangeAccountInfoUseCase
import app.util.validatePassword
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.common.util.SingleLiveEvent
import io.reactivex.schedulers.Schedulers

class ChangePasswordViewModel(
    private val changeAccountInfoUseCase: ChangeAccountInfoUseCase
) : BaseViewModel() {

    /**
     * The new password's rules are the sign-up ones; the current one only has to be there, and
     * the server checks it.
     */
    data class State(
        val currentPassword: FieldValidity = FieldValidity.VALID,
        val newPassword: FieldValidity = FieldValidity.VALID,
        val passwordsMatch: Boolean = true
    ) {
        /**
         * All three checks must pass; the defaults make a fresh State valid.
         */
        val isValid: Boolean
            get() = currentPassword == FieldValidity.VALID && newPassword == FieldValidity.VALID && passwordsMatch
    }

    /**
     * There is no initial value, so the activity shows no field errors until the first submit.
     */
    val state = MutableLiveData<State>()
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val changedEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Throwable>()

    fun submit(currentPassword: String, newPassword: String, repeatedPassword: String) {
        // Example: a current password of "" with new and repeat both "secret1" gives
        // currentPassword EMPTY, isValid false, and no request. A current password of one space
        // counts as present.
        val newState = State(
            currentPassword = if (currentPassword.isEmpty()) FieldValidity.EMPTY else FieldValidity.VALID,
            newPassword = newPassword.validatePassword(),
            passwordsMatch = newPassword == repeatedPassword
        )
        state.value = newState
        // State is published before this guard, and loading is set synchronously by doOnSubscribe,
        // so a second tap while waiting only refreshes the errors.
        if (!newState.isValid || loading.value == true) return

        changeAccountInfoUseCase.changePassword(currentPassword, newPassword)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe({ changedEvent.value = Unit }, {
                errorEvent.value = it
                onError(it)
            })
            .disposeOnCleared()
    }
}
