/*
 * Second screen of the email change: it shows which address the code went to, sends the typed code
 * with that address to ConfirmEmailViewModel, and lets the user ask for a new code. The address
 * comes only from the fragment arguments written by newInstance. The view model's outputs drive
 * the code field's error, the spinner and confirm button, a snackbar when a code is resent, an
 * error snackbar, and, on success, the host activity's finishWithSuccess.
 */
package com.fentarix.buses.profile.myaccount.changeemail

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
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

class ConfirmEmailFragment : BaseViewModelFragment<ConfirmEmailViewModel>() {

    override val layoutId = R.layout.fragment_confirm_email
    override val viewModelClass = ConfirmEmailViewModel::class.java

    /**
     * Set by newInstance; a fragment made any other way throws on first use.
     */
    private val newEmail by lazy { arguments!!.getString(ARG_NEW_EMAIL)!! }

    private val root: View by findView(R.id.root)
    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val message: TextView by findView(R.id.message)
    private val codeLayout: TextInputLayout by findView(R.id.code_layout)
    private val codeInput: TextInputEditText by findView(R.id.code_input)
    private val confirmButton: Button by findView(R.id.confirm_button)
    private val resendButton: View by findView(R.id.resend_button)
    private val progress: View by findView(R.id.progress)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This is the first read of newEmail, so a fragment without arguments fails here, before
        // any listener is set.
        message.text = getString(R.string.confirm_email_message, newEmail)
        toolbar.setNavigationOnClickListener {
            it.hideKeyboard()
            activity?.onBackPressed()
        }
        confirmButton.setOnClickListener { viewModel.confirm(newEmail, codeInput.text.toString()) }
        // Resending is not tied to loading: the button stays enabled, and each tap sends another
        // request.
        resendButton.setOnClickListener { viewModel.resendCode(newEmail) }

        viewModel.codeValidity.observe(viewLifecycleOwner, Observer {
            codeLayout.error = when (it) {
                FieldValidity.EMPTY -> getString(R.string.confirm_email_error_empty)
                // INVALID covers both a wrong length and non-digits; ConfirmEmailViewModel.confirm
                // never produces TOO_SHORT.
                FieldValidity.INVALID, FieldValidity.TOO_SHORT -> getString(R.string.confirm_email_error_invalid)
                else -> null
            }
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            progress.visibility = if (isLoading) View.VISIBLE else View.GONE
            confirmButton.isEnabled = !isLoading
        })
        // finishWithSuccess opens the success screen and finishes the activity, so both steps
        // close together. A host of another type ignores this event.
        viewModel.confirmedEvent.observe(viewLifecycleOwner, Observer {
            view?.hideKeyboard()
            (activity as? ChangeEmailActivity)?.finishWithSuccess()
        })
        viewModel.codeResentEvent.observe(viewLifecycleOwner, Observer {
            // Unlike the error snackbar, this one is not anchored to the bottom.
            SnackbarFactory.makeSnackbar(root, R.string.confirm_email_code_resent).show()
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            val snackbar = SnackbarFactory.makeSnackbar(root, it.getErrorMessage() ?: getString(R.string.error_text_generic))
            snackbar.anchorToBottom()
            snackbar.show()
        })
    }

    companion object {
        private const val ARG_NEW_EMAIL = "new_email"

        fun newInstance(newEmail: String) = ConfirmEmailFragment().apply {
            arguments = Bundle().apply { putString(ARG_NEW_EMAIL, newEmail) }
        }
    }
}
