/*
 * Holds the change-name form state and sends the change to the account. loadData pushes the stored
 * user's names into firstName and surname for display. submit validates the typed inputs into a
 * State, publishes it, and only when both fields are valid trims them and calls updateName.
 * updateName's result raises either shouldStart or errorEvent.
 */
package com.fentarix.buses.profile.myaccount.changename

import androidx.lifecycle.MutableLiveData
import app.account.AccountRepository
import app.account.ChangeAccountInfoUseCase
import app.util.validateUsername
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.common.util.SingleLiveEvent
import io.reactivex.schedulers.Schedulers

class ChangeNameViewModel(

    private val userChangeMyInfoUseCase: ChangeAccountInfoUseCase,
    private val accountRepository: AccountRepository

) : BaseViewModel() {

    val firstNameInput: MutableLiveData<String> = MutableLiveData()
    val firstName: MutableLiveData<String> = MutableLiveData()
    val surnameInput: MutableLiveData<String> = MutableLiveData()
    val surname: MutableLiveData<String> = MutableLiveData()

    val shouldStart: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val state: MutableLiveData<State> = MutableLiveData()

    val errorEvent = SingleLiveEvent<Throwable>()

    private fun updateName(firstName: String, surname: String) {


        // changeName is subscribed on the io scheduler, and its result is handled on
        // postExecutionThread's scheduler. Success posts true to shouldStart; failure sets
        // errorEvent for the snackbar and also passes the error to onError.
        val disposable = userChangeMyInfoUseCase.changeName(firstName, surname)
            .observeOn(postExecutionThread.scheduler)
            .subscribeOn(Schedulers.io())
            .subscribe({ success ->
                shouldStart.postValue(true)
            }, { throwable ->
                errorEvent.value = throwable
                onError(throwable)
            })

        addDisposable(disposable)
    }

    override fun loadData() {
        val disposable = accountRepository.userObservable()
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                // A missing user or a missing name shows as an empty field rather than null.
                firstName.value = it.value?.firstName ?: ""
                surname.value = it.value?.lastName ?: ""
            }, ::onError)
        addDisposable(disposable)
    }

    fun submit() {
        val newState = State(
            firstNameState = firstNameInput.value.validateUsername(),
            surnameState = surnameInput.value.validateUsername()
        )
        state.value = newState

        if (newState.isValid) {
            // Surrounding whitespace is removed before sending, so " Anna " becomes "Anna".
            val firstNameValue = firstNameInput.value?.trim().toString()
            val surnameValue = surnameInput.value?.trim().toString()
            updateName(firstNameValue, surnameValue)
        }

    }

    data class State(
        val firstNameState: FieldValidity = FieldValidity.VALID,
        val surnameState: FieldValidity = FieldValidity.VALID
    ) {
        /**
         * Computed once when the State is built. One non-VALID field makes it false, for example a
         * VALID first name with a TOO_SHORT surname, and then submit sends nothing.
         */
        val isValid: Boolean =
            firstNameState == FieldValidity.VALID && surnameState == FieldValidity.VALID
    }
}
