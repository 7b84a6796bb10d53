/*
 * Backs the login form. attemptLogin checks the email and password locally and publishes the
 * result as a State. Only when both are valid does it call LoginUseCase, doing the work on the io
 * scheduler and observing on the base class's postExecutionThread. loading is true while the
 * request runs. Success emits loginResult. Failure sends a LoginError, chosen from the server
 * message, through error and passes the raw throwable to onError. The subscription is disposed
 * when the ViewModel is cleared.
 */
package com.fentarix.buses.signin.login

import android.util.Patterns

import androidx.lifecycle.MutableLiveData

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.account.AccountRepository
import app.account.LoginUseCase
import app.common.core.Optional
import app.util.getErrorMessage
import com.fentarix.buses.common.base.BaseUserViewModel
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.domain.common.AppConfig
import com.fentarix.domain.common.AppPreferences
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class LoginViewModel(
        accountRepository: AccountRepository,
        private val loginUseCase: LoginUseCase,
        appPreferences: AppPreferences,
        remotePreferences: AppConfig
) : BaseUserViewModel(accountRepository) {

    /**
     * A subclass of Throwable, so these errors go through the same error event as any other
     * Throwable.
     */
    sealed class LoginError : Throwable() {
        class ActivationRequiredError(override val message: String) : LoginError()
        class ServerMessageError(override val message: String?) : LoginError()
        class UnknownLoginError : LoginError() //todo - remove if unused
    }

    private val loginState = MutableLiveData<State>()
    private val email = MutableLiveData<String>()
    private val password = MutableLiveData<String>()
    private val error = SingleLiveEvent<Throwable>()
    private val loading = MutableLiveData<Boolean>()
    val loginResult = SingleLiveEvent<Optional<Unit>>()

    /**
     * A missing config value becomes an empty string, read once when the ViewModel is constructed.
     */
    private val supportEmail = remotePreferences.customerSupportEmail ?: ""
    /**
     * Read once at construction, so later changes to the preference are not seen here.
     */
    private val appPreferenceFlag = appPreferences.hasShownAllowLocationView

    fun getSupportEmail(): String = supportEmail
    fun getEmail(): MutableLiveData<String> = email
    fun isAppPreferenceFlag(): Boolean = appPreferenceFlag
    fun getPassword(): MutableLiveData<String> = password
    fun getLoading(): MutableLiveData<Boolean> = loading
    fun getError(): SingleLiveEvent<Throwable> = error
    fun getLoginState(): MutableLiveData<State> = loginState

    fun attemptLogin() {
        // Both fields are checked on every attempt so both states show at once. For example, email
        // "" with password "x" gives State(EMPTY, VALID): isValid is false and no request is sent.
        val loginState = State(validateEmail(email.value), validatePassword(password.value))
        this.loginState.value = loginState

        if (loginState.isValid) {
            // Validation passed, so both values are non-empty strings here.
            loginUseCase.login(email.value.toString(), password.value.toString())
                    .observeOn(postExecutionThread.scheduler)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        // This sits below subscribeOn, so it runs on the thread that calls
                        // attemptLogin. LiveData.setValue needs that thread to be the main thread.
                        loading.value = true
                        AnalyticsTracker.logEvent(AnalyticsEvent.LOGIN_ATTEMPT)
                    }
                    .doFinally(Action {
                        // doFinally runs on success, on error and on dispose, so loading is always
                        // reset.
                        loading.value = false
                    })
                    .subscribe({
                        loginResult.setValue(Optional.Some(Unit))
                        AnalyticsTracker.logEvent(AnalyticsEvent.LOGIN_SUCCESS)
                    }, {
                        val errorMessage = it.getErrorMessage()
                        error.setValue(when {
                            // The match is a case-insensitive substring test, so "Please Activate
                            // Your Account" gives ActivationRequiredError.
                            errorMessage != null && errorMessage.contains("activate your account", true) -> LoginError.ActivationRequiredError(errorMessage)
                            errorMessage != null -> LoginError.ServerMessageError(errorMessage)
                            else -> LoginError.UnknownLoginError()
                        })
                        onError(it)
                    }).disposeOnCleared()
        }
    }

    /**
     * The whole string must match Android's EMAIL_ADDRESS pattern, not just a part of it.
     */
    private fun validateEmail(email: String?): FieldValidity = when {
        email.isNullOrEmpty() -> FieldValidity.EMPTY
        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> FieldValidity.INVALID
        else -> FieldValidity.VALID
    }

    /**
     * Any non-empty password counts as valid; whether it is correct is left to the login call.
     */
    private fun validatePassword(password: String?): FieldValidity = when {
        password.isNullOrEmpty() -> FieldValidity.EMPTY
        else -> FieldValidity.VALID
    }

    data class State(val emailValid: FieldValidity = FieldValidity.INVALID, val passwordValid: FieldValidity = FieldValidity.INVALID) {
        val isValid = emailValid == FieldValidity.VALID && passwordValid == FieldValidity.VALID
    }
}
