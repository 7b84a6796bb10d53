/*
 * Holds both name fields as LiveData written by the UI. submit validates the fields, publishes a
 * State, and sets shouldStart to true only when both fields are valid.
 */
package com.fentarix.buses.signin.login.addname

import androidx.lifecycle.MutableLiveData
import app.util.validateUsername
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.FieldValidity

class AddNameViewModel : BaseViewModel() {

    val firstName = MutableLiveData<String>()

    val surname = MutableLiveData<String>()

    val shouldStart = MutableLiveData<Boolean>()

    val state = MutableLiveData<State>()

    /**
     * State is always published so that errors update. shouldStart is only ever set to true here
     * and never reset.
     */
    fun submit() {
        State(
                firstName.value.validateUsername(),
                surname.value.validateUsername()
        ).let {
            state.value = it
            if (it.isValid) {
                shouldStart.value = true
            }
        }
    }

    /**
     * Both fields default to VALID, so State() counts as valid. For example, (VALID, EMPTY) gives
     * isValid false, and shouldStart stays unset.
     */
    data class State(
            val firstName: FieldValidity = FieldValidity.VALID,
            val surname: FieldValidity = FieldValidity.VALID
    ) {
        val isValid = firstName == FieldValidity.VALID && surname == FieldValidity.VALID
    }
}
