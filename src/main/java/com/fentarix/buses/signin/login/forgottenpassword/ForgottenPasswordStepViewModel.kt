package com.fentarix.buses.signin.login.forgottenpassword

import androidx.lifecycle.MutableLiveData
import com.fentarix.buses.common.base.BaseViewModel

/**
 * Which step of the reset the activity shows. It has no dependencies of its own: only the members
 * of [BaseViewModel] are injected (ForgottenPasswordStepSubcomponent).
 */
class ForgottenPasswordStepViewModel : BaseViewModel() {

    enum class Step { EMAIL, CODE, NEW_PASSWORD }

    val step = MutableLiveData<Step>().apply { value = Step.EMAIL }

    fun moveTo(next: Step) {
        if (step.value != next) step.value = next
    }

    /** @return false on the first step, where back leaves the screen. */
    fun back(): Boolean {
        val previous = when (step.value) {
            Step.NEW_PASSWORD -> Step.CODE
            Step.CODE -> Step.EMAIL
            else -> return false
        }
        step.value = previous
        return true
    }
}
