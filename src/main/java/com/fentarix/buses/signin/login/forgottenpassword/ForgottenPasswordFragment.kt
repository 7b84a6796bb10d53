/*
 * Renders a password entry screen whose logic lives in ForgottenPasswordViewModel. Typing copies
 * the text into the view model's form state, and the continue button calls onContinue. The
 * fragment then only draws what comes back through four LiveData streams: field errors, the
 * resetting flag, a reset-finished signal and error events. All wiring happens once in
 * onActivityCreated, after the views exist.
 */
package com.fentarix.buses.signin.login.forgottenpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.findView
import app.util.hide
import app.util.hideKeyboard
import app.util.getErrorMessage
import app.util.show
import app.util.showKeyboard
import app.util.showToast
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.util.FieldValidity
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ForgottenPasswordFragment : BaseViewModelFragment<ForgottenPasswordViewModel>() {

  override val layoutId: Int = R.layout.fragment_reset_new_password
  override val viewModelClass: Class<ForgottenPasswordViewModel> = ForgottenPasswordViewModel::class.java
  private val toolbar: Toolbar by findView(R.id.toolbar)
  private val continueText: TextView by findView(R.id.continue_text)
  private val progressBar: ProgressBar by findView(R.id.progress_bar)
  private val newPasswordLayout: TextInputLayout by findView(R.id.new_password_layout)
  private val newPasswordInput: TextInputEditText by findView(R.id.new_password_input)
  private val continueButton: LinearLayout by findView(R.id.continue_button)

  private fun applyContinueState() {
    progressBar.hide()
    continueText.text = getString(R.string.common_label_continue)
  }

  private fun applyResettingState() {
    progressBar.show()
    continueText.text = getString(R.string.resetting_password)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Puts the cursor after any text already in the field before the keyboard opens.
    newPasswordInput.setSelection(newPasswordInput.length())
    newPasswordInput.showKeyboard()
    toolbar.setNavigationOnClickListener {
      it.hideKeyboard()
      activity?.onBackPressed()
    }
    viewModel.validationResult.observe(this, Observer {
      // A null validity gets the same message as INVALID, and any other value returns early,
      // leaving the current error as it is.
      newPasswordLayout.error = when (it.validity) {
        FieldValidity.VALID -> null
        FieldValidity.EMPTY -> getString(R.string.choose_password_error_empty_password)
        FieldValidity.INVALID, null -> getString(R.string.choose_password_error_invalid_password)
        else -> return@Observer
      }
    })
    continueButton.setOnClickListener {
      viewModel.onContinue()
    }
    viewModel.formState.observe(this, Observer {
      if (it.isResetting) {
        applyResettingState()
      } else {
        applyContinueState()
      }
    })
    viewModel.passwordResetEvent.observe(this, Observer {
      // Only a true event ends the flow, and the cast throws ClassCastException unless the host
      // activity is a ForgottenPasswordActivity.
      if (!it) return@Observer
      (activity as ForgottenPasswordActivity).finishReset()
    })
    viewModel.errorEvent.observe(this, Observer { error ->
      val message = error.getErrorMessage()
      if (message != null) {
        showToast(requireContext(), message)
      } else {
        SnackbarFactory.makeSnackbar(toolbar, R.string.error_text_generic).show()
      }
      // This is logged in both branches, so the message passed to analytics may be null.
      AnalyticsTracker.logError(AnalyticsEvent.LOGIN_CHANGE_PASSWORD_ERROR, message)
    })
    newPasswordInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {}
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Each keystroke replaces formState with a copy holding the new text, which also fires the
        // formState observer above again. If formState has no value yet, the safe call leaves it
        // null.
        viewModel.formState.value = viewModel.formState.value?.copy(password = s.toString())
      }
    })
  }

  companion object {

  }

}
