/*
 * Serves both the EMAIL and the CODE steps of the reset from one layout. It reads the step from
 * ForgottenPasswordStepViewModel, which is shared with the activity. It keeps what is typed, the
 * checks and the network state in ForgottenPasswordViewModel. Each keystroke is copied into
 * formState. The continue button sends either a code request or a code check, depending on the
 * step. The form model's events then move the shared step forward, and for NEW_PASSWORD the
 * activity puts another fragment in place of this one.
 */
package com.fentarix.buses.signin.login.forgottenpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.util.findView
import app.util.getErrorMessage
import app.util.hide
import app.util.hideKeyboard
import app.util.show
import app.util.showKeyboard
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordStepViewModel.Step
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The first two steps of the reset: the email the code is sent to, then the code itself.
 */
class ForgottenPasswordConfirmFragment : BaseViewModelFragment<ForgottenPasswordViewModel>() {

    override val layoutId: Int = R.layout.fragment_reset_password
    override val viewModelClass: Class<ForgottenPasswordViewModel> = ForgottenPasswordViewModel::class.java

    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val descriptionText: TextView by findView(R.id.description)
    private val emailLayout: TextInputLayout by findView(R.id.email_layout)
    private val emailInput: TextInputEditText by findView(R.id.email_input)
    private val codeLayout: TextInputLayout by findView(R.id.code_layout)
    private val codeInput: TextInputEditText by findView(R.id.code_input)
    private val resendCodeButton: TextView by findView(R.id.resend_code)
    private val continueButton: LinearLayout by findView(R.id.continue_button)
    private val continueText: TextView by findView(R.id.continue_text)
    private val progressBar: ProgressBar by findView(R.id.progress_bar)

    private lateinit var stepViewModel: ForgottenPasswordStepViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Taken from the activity's scope, so this fragment, the activity and the next fragment
        // all read and move the same step; a fragment-scoped instance would start again at EMAIL.
        stepViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[ForgottenPasswordStepViewModel::class.java]

        // Filled before the watchers are added, so restoring the text doesn't echo back.
        viewModel.formState.value?.let {
            emailInput.setText(it.email)
            codeInput.setText(it.code)
        }

        toolbar.setNavigationOnClickListener {
            it.hideKeyboard()
            activity?.onBackPressed()
        }

        // LiveData gives its current value on observe, so after a rotation on the CODE step the
        // code layout is set up at once.
        stepViewModel.step.observe(this, Observer { showStep(it) })

        // A null validity falls into else and shows the invalid-email text.
        viewModel.emailValidationResult.observe(this, Observer {
            emailLayout.error = when (it.validity) {
                FieldValidity.VALID -> null
                FieldValidity.EMPTY -> getString(R.string.login_error_empty_email)
                else -> getString(R.string.login_error_invalid_email)
            }
        })
        // verifyCode only produces EMPTY or VALID, so every error shown here is the empty-code
        // text.
        viewModel.codeValidationResult.observe(this, Observer {
            codeLayout.error = when (it.validity) {
                FieldValidity.VALID -> null
                else -> getString(R.string.reset_password_error_empty_code)
            }
        })
        // The watchers below also write formState, so this runs on every keystroke as well as when
        // sending starts or stops.
        viewModel.formState.observe(this, Observer {
            if (it.isSending) progressBar.show() else progressBar.hide()
            // Turning clicks off while sending keeps the continue button from firing a second
            // request.
            continueButton.isClickable = !it.isSending
        })
        // The same event comes from the first send and from a resend. The step is checked before
        // moveTo: on EMAIL it is the first send and shows no snackbar, while on CODE it is a
        // resend.
        viewModel.codeSentEvent.observe(this, Observer {
            if (stepViewModel.step.value == Step.CODE) {
                // Sent again from the code step.
                SnackbarFactory.makeSnackbar(toolbar, R.string.resend_code_success).show()
            }
            // moveTo ignores an unchanged step, so a resend doesn't run showStep again.
            stepViewModel.moveTo(Step.CODE)
        })
        // The keyboard is hidden here because this fragment's views are about to be replaced by
        // the new-password fragment.
        viewModel.codeVerifiedEvent.observe(this, Observer {
            view?.hideKeyboard()
            stepViewModel.moveTo(Step.NEW_PASSWORD)
        })
        // Falls back to the generic text when getErrorMessage finds nothing to show.
        viewModel.errorEvent.observe(this, Observer { error ->
            val message = error.getErrorMessage()
            if (message != null) {
                SnackbarFactory.makeSnackbar(toolbar, message).show()
            } else {
                SnackbarFactory.makeSnackbar(toolbar, R.string.error_text_generic).show()
            }
        })

        emailInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // copy keeps the other fields, such as code and isSending, and changes only the
                // email.
                viewModel.formState.value = viewModel.formState.value?.copy(email = s.toString())
            }
        })
        codeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same as the email watcher: only code changes in the copied state.
                viewModel.formState.value = viewModel.formState.value?.copy(code = s.toString())
            }
        })

        continueButton.setOnClickListener { submit() }
        // A resend goes through requestCode, so the stored email is checked again and a failed
        // check sends nothing.
        resendCodeButton.setOnClickListener { viewModel.requestCode() }
        // Only the Done action is handled; returning false leaves other actions to the keyboard's
        // default.
        emailInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit()
                true
            } else false
        }
        codeInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit()
                true
            } else false
        }
    }

    /**
     * Reads the shared step each time: CODE checks the code, and EMAIL or a null step requests
     * one.
     */
    private fun submit() {
        when (stepViewModel.step.value) {
            Step.CODE -> viewModel.verifyCode()
            else -> viewModel.requestCode()
        }
    }

    /**
     * Sets up the views for the step: the text, which fields show, the button label and the
     * keyboard.
     */
    private fun showStep(step: Step) {
        // The new password has its own fragment, which the activity puts in place of this one.
        if (step == Step.NEW_PASSWORD) return
        if (step == Step.CODE) {
            // The trimmed email is shown, which matches what requestCode sent.
            descriptionText.text = getString(R.string.reset_password_description_code, viewModel.formState.value?.email?.trim())
            emailLayout.hide()
            codeLayout.show()
            resendCodeButton.show()
            continueText.text = getString(R.string.common_label_continue)
            codeInput.showKeyboard()
        } else {
            descriptionText.text = getString(R.string.reset_password_description_email)
            emailLayout.show()
            codeLayout.hide()
            resendCodeButton.hide()
            continueText.text = getString(R.string.reset_password_label_send_code)
            // Moves the cursor to the end of the kept email when back returns to this step.
            emailInput.setSelection(emailInput.length())
            emailInput.showKeyboard()
        }
    }
}
