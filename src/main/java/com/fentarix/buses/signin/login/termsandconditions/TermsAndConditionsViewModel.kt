/*
 * Runs a sign-up step that depends on a terms checkbox. The view sets the flag first, then signUp
 * posts the flag in state and, only when it is set, runs the sign-up use case on an IO thread.
 * Progress, success and failure come back through loading, successEvent and errorEvent. The policy
 * texts are read from AppConfig each time they are accessed.
 */
package com.fentarix.buses.signin.login.termsandconditions

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.account.SignUpUseCase
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.domain.common.AppConfig
import io.reactivex.schedulers.Schedulers

class TermsAndConditionsViewModel(
    private val signUpUseCase: SignUpUseCase,
    private val remotePreferences: AppConfig
) : BaseViewModel() {

    /**
     * Stays false until the view calls setHasCheckedTermsAndConditions, so signUp does nothing
     * without that call.
     */
    private var hasCheckedTermsAndConditions = false
    private val signUpInProgress = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val successEvent = SingleLiveEvent<Boolean>()
    val errorEvent = SingleLiveEvent<Throwable>()
    val state = MutableLiveData<State>()
    val privacyPolicy get() = remotePreferences.privacyPolicy
    val termsAndConditions get() = remotePreferences.termsAndConditions
    val remoteSetting get() = remotePreferences.termsAndConditions


    fun signUp(email: String, password: String, firstName: String, lastName: String, marketingOptIn: Boolean, transportNews: Boolean, overSixteen: Boolean) {
        signUpInProgress.value = true
        val state = State(hasCheckedTermsAndConditions = hasCheckedTermsAndConditions)
        this.state.value = state
        // An unchecked box stops here, and the view learns this only through the state value just
        // set.
        if (state.hasCheckedTermsAndConditions)
            signUpUseCase.signUp(email, password, firstName, lastName, marketingOptIn, transportNews, overSixteen)
                .observeOn(postExecutionThread.scheduler)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // doOnSubscribe sits below subscribeOn, so it runs on the thread that calls
                    // signUp, before any IO work starts.
                    loading.value = true
                    AnalyticsTracker.logEvent(AnalyticsEvent.CREATE_ACCOUNT_ATTEMPT)
                }
                .doFinally {
                    // Runs after either success or error, so loading is cleared on both paths.
                    loading.value = false
                }
                .subscribe({
                    successEvent.postValue(true)
                    AnalyticsTracker.logEvent(AnalyticsEvent.CREATE_ACCOUNT_SUCCESS)
                }, { error ->
                    errorEvent.value = error
                }).disposeOnCleared()
    }


    fun setHasCheckedTermsAndConditions(hasChecked: Boolean) {
        hasCheckedTermsAndConditions = hasChecked
    }

    data class State(
        val hasCheckedTermsAndConditions: Boolean = false
    )
}
