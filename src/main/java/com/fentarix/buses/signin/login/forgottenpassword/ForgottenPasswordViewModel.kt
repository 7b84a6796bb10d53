/*
 * Holds the reset form and runs the reset's three server calls in order: request a code, check it,
 * then set the new password. Each call first checks its own field and publishes the result, and a
 * failed check returns without any call. While a call runs it sets isSending or isResetting in
 * formState. It then reports through a one-shot event, or through errorEvent on failure.
 */
package com.fentarix.buses.signin.login.forgottenpassword

import androidx.lifecycle.MutableLiveData
import app.account.ForgottenPasswordUseCase
import app.util.validateEmail
import app.util.validatePassword
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.common.util.SingleLiveEvent
import io.reactivex.schedulers.Schedulers

/**
 * One instance serves every step of the reset (it is scoped to the activity), so the email and
 * code typed in the first steps are still here when the new password is sent.
 */
class ForgottenPasswordViewModel(
    private val forgottenPasswordUseCase: ForgottenPasswordUseCase
) : BaseViewModel() {

    /**
     * isSending covers the first two calls and isResetting the last, so the two screens can each
     * show their own progress.
     */
    data class FormState(
        val email: String = "",
        val code: String = "",
        val password: String = "",
        val isSending: Boolean = false,
        val isResetting: Boolean = false
    )

    /**
     * validity is nullable, and the observers treat null as not valid.
     */
    data class ValidationResult(val validity: FieldValidity?)

    val formState = MutableLiveData<FormState>().apply { value = FormState() }
    val emailValidationResult = MutableLiveData<ValidationResult>()
    val codeValidationResult = MutableLiveData<ValidationResult>()
    val validationResult = MutableLiveData<ValidationResult>()
    val codeSentEvent = SingleLiveEvent<Boolean>()
    val codeVerifiedEvent = SingleLiveEvent<Boolean>()
    val passwordResetEvent = SingleLiveEvent<Boolean>()
    val errorEvent = SingleLiveEvent<Throwable>()

    /**
     * The fallback means reads never see null, even if formState has been cleared.
     */
    private val form: FormState
        get() = formState.value ?: FormState()

    /** Asks the server to email a reset code; sending again replaces the earlier code. */
    fun requestCode() {
        val validity = form.email.trim().validateEmail()
        emailValidationResult.value = ValidationResult(validity)
        if (validity != FieldValidity.VALID) return

        // doOnSubscribe and doFinally copy the form as it stands then, so text typed during the
        // call is kept while the flag changes.
        forgottenPasswordUseCase.requestResetCode(form.email.trim())
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .doOnSubscribe { formState.value = form.copy(isSending = true) }
            .doFinally { formState.value = form.copy(isSending = false) }
            .subscribe({ codeSentEvent.emit(true) }, { errorEvent.emit(it) })
            .disposeOnCleared()
    }

    fun verifyCode() {
        val code = form.code.trim()
        // Only emptiness is checked here: "  " trims to "" and becomes EMPTY, while any other code
        // goes to the server.
        val validity = if (code.isEmpty()) FieldValidity.EMPTY else FieldValidity.VALID
        codeValidationResult.value = ValidationResult(validity)
        if (validity != FieldValidity.VALID) return

        // Sends the email kept from the first step with the code.
        forgottenPasswordUseCase.verifyResetCode(form.email.trim(), code)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .doOnSubscribe { formState.value = form.copy(isSending = true) }
            .doFinally { formState.value = form.copy(isSending = false) }
            .subscribe({ codeVerifiedEvent.emit(true) }, { errorEvent.emit(it) })
            .disposeOnCleared()
    }

    /** Sends the new password with the email and the code checked in the step before. */
    fun onContinue() {
        // The password is neither trimmed for the check nor when sent, unlike the email and the
        // code.
        val validity = form.password.validatePassword()
        validationResult.value = ValidationResult(validity)
        if (validity != FieldValidity.VALID) return

        // Sends the same trimmed email and code that verifyCode sent.
        forgottenPasswordUseCase.resetPassword(form.email.trim(), form.code.trim(), form.password)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .doOnSubscribe { formState.value = form.copy(isResetting = true) }
            .doFinally { formState.value = form.copy(isResetting = false) }
            .subscribe({ passwordResetEvent.emit(true) }, { errorEvent.emit(it) })
            .disposeOnCleared()
    }
}
