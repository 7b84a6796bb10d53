package com.fentarix.buses.signin.login

import androidx.lifecycle.q

import app.util.LocalityFormatter
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.FieldValidity

class CreateAccountViewModel : BaseViewModel() {
    private val email = q<String>()
    private val emailState = q<State>()
    private val namePair = q<AddNameParameter>()

    fun getNamePair(): q<AddNameParameter> = namePair

    fun getEmail(): q<String> = email

    fun getValidationState(): q<State> = emailState

    fun validateEmail() {
        // The validation state is always posted, even when invalid. The name pair is posted only
        // for a valid email.
        val emailStateNew = State(LocalityFormatter.emailValidity(email.a()))
        emailState.b(emailStateNew)
        if (emailStateNew.isValid) {
            val names = email.a()?.let { splitEmail(it) }
            val nameParameter = if (names != null) AddNameParameter(names) else AddNameParameter()
            namePair.b(nameParameter)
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

    data class State(val email: FieldValidity = FieldValidity.INVALID) {
        /**
         * A default State is invalid until an email is checked.
         */
        val isValid: Boolean = this.email == FieldValidity.VALID
    }
}
