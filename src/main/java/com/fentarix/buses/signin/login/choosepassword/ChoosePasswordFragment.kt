/*
 * Collects the user's new password. Text typed in the field goes to ChoosePasswordViewModel when
 * the user taps Continue or presses the keyboard's Done action. The fragment observes two LiveData
 * values from the view model. Password validity becomes an error message on the input layout. A
 * navigate-forward flag launches EmailPreferencesActivity with the email, the password and both
 * names. Both observers use the fragment as lifecycle owner.
 */
package com.fentarix.buses.signin.login.choosepassword

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.showKeyboard
import app.util.findView
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.signin.login.chooseemailpreferences.EmailPreferencesActivity
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ChoosePasswordFragment : BaseViewModelFragment<ChoosePasswordViewModel>() {

    private val toolbar by findView<Toolbar>(R.id.toolbar)
    private val passwordLayout by findView<TextInputLayout>(R.id.password_layout)
    private val passwordInput by findView<TextInputEditText>(R.id.password_input)
    private val continueButton by findView<Button>(R.id.continue_button)

    /**
     * Read lazily on first access, which only happens when navigating forward. The !! throws if
     * the host intent lacks the extra, so the host must be started through newIntent.
     */
    private val email: String by lazy {
        activity?.intent?.getStringExtra("email_parameter")!!
    }
    private val firstName: String by lazy {
        activity?.intent?.getStringExtra("firstname_parameter")!!
    }
    private val lastName: String by lazy {
        activity?.intent?.getStringExtra("lastname_parameter")!!
    }


    override val viewModelClass: Class<ChoosePasswordViewModel> = ChoosePasswordViewModel::class.java

    override val layoutId: Int = R.layout.fragment_choose_password

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Puts the cursor after any text already in the field.
        passwordInput.setSelection(passwordInput.length())

        passwordInput.showKeyboard()

        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        viewModel.getPasswordState().observe(this, androidx.lifecycle.Observer {
            // INVALID and EMPTY show a message and VALID clears the error. TOO_SHORT and any other
            // value return early, so the error already shown stays unchanged.
            val error: String? = when (it.password) {
                FieldValidity.INVALID -> getString(R.string.choose_password_error_invalid_password)
                FieldValidity.EMPTY -> getString(R.string.choose_password_error_empty_password)
                FieldValidity.TOO_SHORT -> {
                    getString(R.string.choose_password_error_empty_password)
                    return@Observer
                }
                FieldValidity.VALID -> null
                else -> return@Observer
            }
            passwordLayout.error = error
        })

        viewModel.getNavigateForward().observe(this, androidx.lifecycle.Observer {
            // The view model only ever posts true, so every valid submission starts the next
            // activity.
            if(it) {
                val intent = EmailPreferencesActivity.EmailPreferencesLauncher.newIntent(
                    requireContext(),
                    email,
                    passwordInput.text?.toString()!!,
                    firstName,
                    lastName)
                requireActivity().startActivity(intent)
            }
        })

        // Done submits the same way as the button and consumes the event. Other actions return
        // false so the default handling still runs.
        passwordInput.setOnEditorActionListener { _, actionId: Int, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.submitPassword(passwordInput.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        continueButton.setOnClickListener {
            viewModel.submitPassword(passwordInput.text.toString())
        }

        // Logged each time the activity creation callback runs for this fragment.
        AnalyticsTracker.logEvent(AnalyticsEvent.CREATE_ACCOUNT_PASSWORD_INPUT)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FragmentCompanion {

    }

}
