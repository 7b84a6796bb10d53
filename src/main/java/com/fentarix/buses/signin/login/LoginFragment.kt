/*
 * Signs a user in with email and password. Both fields push each edit into the view model, and the
 * continue button or Done on the password keyboard calls attemptLogin. Observers then react to
 * what the view model publishes: field validity sets or clears the layout errors, the loading flag
 * swaps between the progress state and the idle state, a successful result either finishes the
 * activity with RESULT_OK or opens the location-permission screen, and errors appear as dialogs or
 * a snackbar. A help button offers a support email or a password reset.
 */
package com.fentarix.buses.signin.login

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.common.core.Optional
import app.util.hide
import app.util.hideKeyboard
import app.util.show
import app.util.showKeyboard
import app.util.findView
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.util.sendFeedbackEmail
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.common.util.PermissionHelper
import com.fentarix.buses.signin.accesslocation.AllowLocationActivity
import com.fentarix.buses.signin.login.activateaccount.ActivateAccountActivity
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordActivity
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class LoginFragment : BaseViewModelFragment<LoginViewModel>() {

    override val viewModelClass: Class<LoginViewModel>
        get() = LoginViewModel::class.java

    override val layoutId: Int
        get() = R.layout.fragment_login

    private val root: ViewGroup by findView(R.id.root)
    private val emailInput: TextInputEditText by findView(R.id.email_input)
    private val emailLayout: TextInputLayout by findView(R.id.email_layout)
    private val passwordInput: TextInputEditText by findView(R.id.password_input)
    private val passwordLayout: TextInputLayout by findView(R.id.password_layout)
    private val helpButton: Button by findView(R.id.help_button)
    private val continueButton: View by findView(R.id.continue_button)
    private val continueText: TextView by findView(R.id.continue_text)
    private val progressBar: ProgressBar by findView(R.id.progress_bar)

    /**
     * Returns without doing anything when the fragment is not attached; otherwise hands RESULT_OK
     * to the starting activity and closes this one.
     */
    private fun finishWithResult() {
        val activity = activity ?: return
        val resultCode = Activity.RESULT_OK
        activity.setResult(resultCode)
        activity.finish()
    }

    private fun sendSupportEmail() {
        sendFeedbackEmail(
            requireContext(),
            getString(R.string.login_need_help_email_subject),
            viewModel.getSupportEmail(),
            root)

        AnalyticsTracker.logEvent(AnalyticsEvent.LOGIN_EMAIL_SUPPORT_SHOW)
    }

    /**
     * Counterpart of showLoggingIn, driven by the loading observer; restoring clickability lets
     * the user retry after a failed attempt.
     */
    private fun showIdleState() {
        progressBar.hide()
        continueText.text = getString(R.string.common_label_continue)
        continueButton.isClickable = true
    }

    private fun openActivateAccount() {
        val intent = Intent(requireContext(), ActivateAccountActivity::class.java)
        // Extras use plain string keys, so the receiving activity has to read exactly
        // "loading_label" and "KEY_EMAIL".
        intent.putExtra("loading_label", getString(R.string.loading_account_created))
        // The view model's email matches the field because the watcher below copies each edit into
        // it.
        intent.putExtra("KEY_EMAIL", viewModel.getEmail().value)
        startActivity(intent)
    }

    private fun openAllowLocation() {
        startActivity(Intent(requireContext(), AllowLocationActivity::class.java))
    }

    private fun showLoggingIn() {
        progressBar.show()
        continueText.text = getString(R.string.logging_in)
        // Turning clickability off while loading stops further taps on the continue button from
        // starting another attempt.
        continueButton.isClickable = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both fields are restored before their watchers are attached, so these values are not
        // echoed back into the view model.
        emailInput.setText(viewModel.getEmail().value)
        passwordInput.setText(viewModel.getPassword().value)
        emailInput.setSelection(emailInput.length())
        emailInput.showKeyboard()

        // UI Events

        viewModel.getLoginState().observe(this, object : Observer<LoginViewModel.State> {
            override fun onChanged(loginState: LoginViewModel.State) {
                // Each field's error is set or cleared on every emitted state, independently of
                // the other; INVALID and TOO_SHORT share one message per field.
                when (loginState.emailValid) {
                    FieldValidity.INVALID, FieldValidity.TOO_SHORT -> emailLayout.error = getString(R.string.login_error_invalid_email)
                    FieldValidity.EMPTY -> emailLayout.error = getString(R.string.login_error_empty_email)
                    FieldValidity.VALID -> emailLayout.error = null
                }
                when (loginState.passwordValid) {
                    FieldValidity.INVALID, FieldValidity.TOO_SHORT -> passwordLayout.error = getString(R.string.login_error_invalid_password)
                    FieldValidity.EMPTY -> passwordLayout.error = getString(R.string.login_error_empty_password)
                    FieldValidity.VALID -> passwordLayout.error = null
                }
            }
        })
        viewModel.getLoading().observe(this, object : Observer<Boolean> {
            override fun onChanged(loading: Boolean) {
                if (loading) {
                    showLoggingIn()
                } else {
                    showIdleState()
                }
            }
        })

        viewModel.loginResult.observe(this, object : Observer<Optional<Unit>> {
            override fun onChanged(optionalResult: Optional<Unit>) {
                // Only Optional.Some counts as success. If the app preference flag is set, or fine
                // location is already granted, or the activity was started for a result
                // (callingActivity is not null), it finishes with RESULT_OK. Only when none of
                // these hold does it open the allow-location screen, e.g. a first login from a
                // normal launch without location permission.
                if (optionalResult is Optional.Some) {
                    if (viewModel.isAppPreferenceFlag()) {
                        finishWithResult()
                    } else if (PermissionHelper.hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) || activity?.callingActivity != null) {
                        finishWithResult()
                    } else {
                        openAllowLocation()
                    }
                }
            }
        })
        viewModel.getError().observe(this, object : Observer<Throwable> {
            override fun onChanged(error: Throwable) {
                // Three error types are matched: a server message gets an OK dialog,
                // activation-required gets a dialog whose button opens account activation, and an
                // unknown login error gets a generic snackbar. Any other Throwable shows nothing.
                when (error) {
                    is LoginViewModel.LoginError.ServerMessageError -> {
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.common_label_error)
                            .setMessage(error.message)
                            .setPositiveButton(getString(R.string.common_label_ok), DismissDialogListener)
                            .show()
                    }
                    is LoginViewModel.LoginError.ActivationRequiredError -> {
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.common_label_error)
                            .setMessage(error.message)
                            .setPositiveButton(
                                getString(R.string.login_error_activate_account),
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        openActivateAccount()
                                    }
                                })
                            .show()
                    }
                    is LoginViewModel.LoginError.UnknownLoginError -> {
                        SnackbarFactory
                            .makeSnackbar(root, R.string.error_text_generic)
                            .show()
                    }
                }
                // Logged after the when, so every error is reported to analytics, including types
                // no branch matched.
                AnalyticsTracker.logError(AnalyticsEvent.LOGIN_ERROR, error.message)
            }
        })

        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.getEmail().value = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        passwordInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Written on each keystroke, so attemptLogin always reads the password as
                // currently typed.
                viewModel.getPassword().value = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        helpButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The order of this array fixes the meaning of which in the click handler: index 0
                // sends the support email, and index 1 opens the password reset.
                val options = arrayOf(getString(R.string.login_label_help_email), getString(R.string.login_label_help_reset_password))
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.need_help_log_in))
                    .setItems(options, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            if (which == 0) {
                                sendSupportEmail()
                            } else if (which == 1) {
                                val intent = Intent(requireContext(), ForgottenPasswordActivity::class.java)
                                intent.putExtra("loading_label", getString(R.string.password_changed_text))
                                startActivity(intent)

                                AnalyticsTracker.logEvent(AnalyticsEvent.LOGIN_RESET_PASSWORD)
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show()
            }
        })

        continueButton.setOnClickListener { viewModel.attemptLogin() }

        // Only the password field submits on Done; the keyboard is hidden before the attempt so it
        // does not cover the progress state or any error.
        passwordInput.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view.hideKeyboard()
                viewModel.attemptLogin()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Logged once each time onActivityCreated runs, not when the help button is pressed.
        AnalyticsTracker.logEvent(AnalyticsEvent.LOGIN_HELP_SHOW)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // Inner Classes

    private object DismissDialogListener : DialogInterface.OnClickListener {
        /**
         * A stateless singleton is enough because it only dismisses the dialog it is given; it is
         * used for the OK button of the server-message dialog.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
