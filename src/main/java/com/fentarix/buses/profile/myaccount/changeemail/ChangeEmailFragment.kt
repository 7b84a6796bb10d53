/*
 * Collects the new email address and hands it to ChangeEmailViewModel, then reacts to what the
 * view model publishes. The button and the keyboard's Done action both call submit with the raw
 * field text, and the view model trims and validates it. Validity sets the field's error, and
 * loading shows the spinner and locks the button. A sent code moves the host activity to the
 * confirmation step, and any failure appears as a snackbar.
 */
package com.fentarix.buses.profile.myaccount.changeemail

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.util.findView
import app.util.getErrorMessage
import app.util.hideKeyboard
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.base.anchorToBottom
import com.fentarix.buses.common.util.FieldValidity
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ChangeEmailFragment : BaseViewModelFragment<ChangeEmailViewModel>() {

    override val layoutId = R.layout.fragment_change_email
    override val viewModelClass = ChangeEmailViewModel::class.java

    private val root: View by findView(R.id.root)
    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val emailLayout: TextInputLayout by findView(R.id.email_layout)
    private val emailInput: TextInputEditText by findView(R.id.email_input)
    private val continueButton: Button by findView(R.id.continue_button)
    private val progress: View by findView(R.id.progress)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        toolbar.setNavigationOnClickListener {
            it.hideKeyboard()
            activity?.onBackPressed()
        }
        // Only the button is disabled while loading. The Done action below still reaches submit,
        // where the view model turns away a second request while one is running.
        continueButton.setOnClickListener { viewModel.submit(emailInput.text.toString()) }
        emailInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.submit(emailInput.text.toString())
                true
            } else false
        }

        viewModel.emailValidity.observe(viewLifecycleOwner, Observer {
            emailLayout.error = when (it) {
                FieldValidity.EMPTY -> getString(R.string.change_email_error_empty)
                // VALID, or any value not listed here, clears the error.
                FieldValidity.INVALID, FieldValidity.TOO_SHORT -> getString(R.string.change_email_error_invalid)
                else -> null
            }
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            progress.visibility = if (isLoading) View.VISIBLE else View.GONE
            continueButton.isEnabled = !isLoading
        })
        // If the host is not a ChangeEmailActivity, nothing happens. The address passed on is the
        // trimmed one the view model sent.
        viewModel.codeSentEvent.observe(viewLifecycleOwner, Observer { newEmail ->
            view?.hideKeyboard()
            (activity as? ChangeEmailActivity)?.showConfirmEmail(newEmail)
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            // getErrorMessage may yield null, and then the generic error text is shown instead.
            val snackbar = SnackbarFactory.makeSnackbar(root, it.getErrorMessage() ?: getString(R.string.error_text_generic))
            snackbar.anchorToBottom()
            snackbar.show()
        })
    }
}
