/*
 * Validates a submitted password and signals when to move on. submitPassword wraps the result of
 * validatePassword in a State, publishes it to passwordState, and sets navigateForward to true
 * only when the result is VALID. The getters return the mutable LiveData objects themselves.
 */
package com.fentarix.buses.signin.login.choosepassword

import androidx.lifecycle.MutableLiveData
import app.util.validatePassword
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.FieldValidity

class ChoosePasswordViewModel : BaseViewModel() {

    private val passwordState = MutableLiveData<State>()
    private val navigateForward = MutableLiveData<Boolean>()

    fun submitPassword(password: String) {
        val state = State(password.validatePassword())
        passwordState.value = state
        if (state.isValid) {
            // Never reset to false, so the flag stays true after the first valid submission.
            navigateForward.value = true
        }
    }

    /**
     * isValid is computed once, in init, from password. The default of INVALID gives isValid =
     * false.
     */
    data class State(val password: FieldValidity = FieldValidity.INVALID) {
        val isValid: Boolean
        init {
            isValid = password == FieldValidity.VALID
        }
    }

    fun getNavigateForward(): MutableLiveData<Boolean> {
        return navigateForward
    }

    fun getPasswordState(): MutableLiveData<State> {
        return passwordState
    }
}
