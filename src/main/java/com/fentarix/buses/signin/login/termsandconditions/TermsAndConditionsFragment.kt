/*
 * Runs the final sign-up step. The terms box feeds the view model, and the privacy policy opens
 * only when the view model has one. The account details are read from the hosting activity's
 * intent extras when Sign up is pressed, and passed to signUp. The view model's loading, state,
 * success and error outputs drive the button, the accept-terms error and the dialogs. On success,
 * the activation screen opens with the email.
 */
package com.fentarix.buses.signin.login.termsandconditions

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.util.findView
import app.util.getErrorMessage
import app.util.hide
import app.util.show
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.signin.login.activateaccount.ActivateAccountActivity
import com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext.TermsAndConditionsTextActivity
import com.goeastanglia.bus.R

/**
 * The last sign-up step: the terms must be accepted before the account is created. The account
 * details come in the extras of [TermsAndConditionsActivity].
 */
class TermsAndConditionsFragment : BaseViewModelFragment<TermsAndConditionsViewModel>() {

    override val layoutId: Int = R.layout.fragment_terms_and_conditions
    override val viewModelClass: Class<TermsAndConditionsViewModel> = TermsAndConditionsViewModel::class.java

    private val root: View by findView(R.id.root)
    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val acceptCheckBox: CheckBox by findView(R.id.accept_terms_checkbox)
    private val acceptError: TextView by findView(R.id.accept_terms_error)
    private val readTermsButton: TextView by findView(R.id.read_terms_button)
    private val readPrivacyPolicyButton: TextView by findView(R.id.read_privacy_policy_button)
    private val signUpButton: LinearLayout by findView(R.id.continue_button)
    private val signUpText: TextView by findView(R.id.continue_text)
    private val progressBar: ProgressBar by findView(R.id.progress_bar)

    /**
     * Read on first use, after the activity exists. The !! throws if the activity was started
     * without "email_parameter".
     */
    private val email: String by lazy { requireActivity().intent.getStringExtra("email_parameter")!! }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Every change reaches the view model, and its state observer below shows or hides the
        // error.
        acceptCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setHasCheckedTermsAndConditions(isChecked)
            // Hides the error at once on checking, before the state update arrives.
            if (isChecked) acceptError.hide()
        }
        // The view model keeps no copy of the box, so a restored box is passed on again.
        viewModel.setHasCheckedTermsAndConditions(acceptCheckBox.isChecked)

        readTermsButton.setOnClickListener {
            startActivity(TermsAndConditionsTextActivity.newIntent(requireContext()))
        }
        readPrivacyPolicyButton.setOnClickListener {
            val privacyPolicy = viewModel.privacyPolicy
            // Both null and empty count as no policy, and the user gets the generic error instead.
            if (privacyPolicy.isNullOrEmpty()) {
                SnackbarFactory.makeSnackbar(root, R.string.error_text_generic).show()
            } else {
                startActivity(PrivacyPolicyActivity.createIntent(requireContext(), privacyPolicy))
            }
        }

        signUpButton.setOnClickListener { signUp() }

        // The error follows the view model's copy of the box each time state changes, so an
        // unchecked box shows it.
        viewModel.state.observe(this, Observer {
            if (it.hasCheckedTermsAndConditions) acceptError.hide() else acceptError.show()
        })
        // The label and clickability change with loading, so the button reads as signing up and
        // ignores taps during the call.
        viewModel.loading.observe(this, Observer { loading ->
            if (loading) {
                progressBar.show()
                signUpText.text = getString(R.string.terms_and_conditions_label_signing_up)
            } else {
                progressBar.hide()
                signUpText.text = getString(R.string.terms_and_conditions_label_sign_up)
            }
            signUpButton.isClickable = !loading
        })
        // A false success is ignored; only true leads on.
        viewModel.successEvent.observe(this, Observer { success ->
            if (success) openActivateAccount()
        })
        // A readable server message gets a dialog, and anything else gets the generic snackbar.
        viewModel.errorEvent.observe(this, Observer { error ->
            val message = error.getErrorMessage()
            if (message != null) {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.common_label_error)
                    .setMessage(message)
                    .setPositiveButton(R.string.common_label_ok, null)
                    .show()
            } else {
                SnackbarFactory.makeSnackbar(root, R.string.error_text_generic).show()
            }
        })
    }

    /**
     * The three text extras must be present or the !! throws. The three flags fall back to false
     * when missing.
     */
    private fun signUp() {
        val intent = requireActivity().intent
        viewModel.signUp(
            email,
            intent.getStringExtra("password_parameter")!!,
            intent.getStringExtra("firstname_parameter")!!,
            intent.getStringExtra("lastname_parameter")!!,
            intent.getBooleanExtra("marketing_news_parameter", false),
            intent.getBooleanExtra("service_updates_parameter", false),
            intent.getBooleanExtra("over_sixteen_parameter", false))
    }

    /** The new account is signed in but not active: the code sent to [email] activates it. */
    private fun openActivateAccount() {
        // "KEY_EMAIL" and "loading_label" are the extras ActivateAccountActivity reads.
        val intent = Intent(requireContext(), ActivateAccountActivity::class.java)
        intent.putExtra("KEY_EMAIL", email)
        intent.putExtra("loading_label", getString(R.string.loading_account_created))
        // This screen isn't finished here, so it stays below the activation screen.
        startActivity(intent)
    }
}
