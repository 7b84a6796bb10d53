/*
 * Holds the email typed into the create-account form and checks it. validateEmail publishes a
 * State built from the email extension's result. When the email is valid, it also publishes
 * first-name and surname suggestions taken from the part before "@".
 */
package com.fentarix.buses.signin.login

import androidx.lifecycle.MutableLiveData

import app.util.validateEmail
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.FieldValidity

class CreateAccountViewModel : BaseViewModel() {
    private val email = MutableLiveData<String>()
    private val emailState = MutableLiveData<State>()
    private val namePair = MutableLiveData<AddNameParameter>()

    fun getNamePair(): MutableLiveData<AddNameParameter> = namePair

    fun getEmail(): MutableLiveData<String> = email

    fun getValidationState(): MutableLiveData<State> = emailState

    fun validateEmail() {
        // The email value may be null and is passed to the extension as it is.
        val emailStateNew = State(email.value.validateEmail())
        emailState.value = emailStateNew
        if (emailStateNew.isValid) {
            val names = email.value?.let { splitEmail(it) }
            // An address that cannot be split still publishes a parameter with both names null,
            // which replaces any earlier suggestion.
            val nameParameter = if (names != null) AddNameParameter(names) else AddNameParameter()
            namePair.value = nameParameter
        }
    }

    // Derives first name and surname from a "first.last@domain" address
    private fun splitEmail(email: String): Pair<String, String>? = email
            .split("@").firstOrNull()?.split(".")
            ?.takeIf { it.size == 2 }
            ?.map { it.capitalize() }
            ?.let { Pair(it[0], it[1]) }

    data class AddNameParameter(val firstName: String? = null, val surname: String? = null) {
        constructor(pair: Pair<String, String>) : this(pair.first, pair.second)
    }

    /**
     * Any FieldValidity other than VALID, including the INVALID default, makes isValid false.
     */
    data class State(val email: FieldValidity = FieldValidity.INVALID) {
        val isValid: Boolean = this.email == FieldValidity.VALID
    }
}
