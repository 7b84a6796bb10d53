/*
 * Collects the current password and the new one twice, passes all three to
 * ChangePasswordViewModel.submit, and renders what comes back. One State object sets the errors of
 * all three fields at once, so each submit clears or replaces every earlier error. Loading shows
 * the spinner and locks the save button. Success opens the shared success screen with its own
 * message and finishes this screen; failures show as a snackbar.
 */
package com.fentarix.buses.profile.myaccount.changepassword

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.util.findView
import app.util.getErrorMessage
import app.util.hideKeyboard
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.base.SuccessActivity
import com.fentarix.buses.common.base.ViewModelActivity
import com.fentarix.buses.common.base.anchorToBottom
import com.fentarix.buses.common.util.FieldValidity
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Changing the password: the current one, and the new one twice.
 */
class ChangePasswordActivity : ViewModelActivity<ChangePasswordViewModel>() {

    private val root: View by findView(R.id.root)
    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val currentPasswordLayout: TextInputLayout by findView(R.id.current_password_layout)
    private val currentPasswordInput: TextInputEditText by findView(R.id.current_password_input)
    private val newPasswordLayout: TextInputLayout by findView(R.id.new_password_layout)
    private val newPasswordInput: TextInputEditText by findView(R.id.new_password_input)
    private val repeatPasswordLayout: TextInputLayout by findView(R.id.repeat_password_layout)
    private val repeatPasswordInput: TextInputEditText by findView(R.id.repeat_password_input)
    private val saveButton: Button by findView(R.id.save_button)
    private val progress: View by findView(R.id.progress)

    override fun getViewModelClass(): Class<ChangePasswordViewModel> = ChangePasswordViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        toolbar.setNavigationOnClickListener {
            it.hideKeyboard()
            onBackPressed()
        }
        // Texts go over as typed, without trimming, so surrounding spaces count as part of a
        // password.
        saveButton.setOnClickListener {
            viewModel.submit(
                currentPasswordInput.text.toString(),
                newPasswordInput.text.toString(),
                repeatPasswordInput.text.toString()
            )
        }

        // The current field only ever shows the empty message; any other problem with it can only
        // arrive through errorEvent.
        viewModel.state.observe(this, Observer { state ->
            currentPasswordLayout.error =
                if (state.currentPassword == FieldValidity.EMPTY) getString(R.string.change_password_error_current_empty) else null
            // Any value other than EMPTY and VALID, such as TOO_SHORT or INVALID, shares one
            // message.
            newPasswordLayout.error = when (state.newPassword) {
                FieldValidity.EMPTY -> getString(R.string.change_password_error_new_empty)
                FieldValidity.VALID -> null
                else -> getString(R.string.change_password_error_new_invalid)
            }
            // Example: a new password of "abcdef" and a repeat of "abcdeg" give passwordsMatch
            // false, so the repeat field shows the mismatch text whatever the new field shows.
            repeatPasswordLayout.error = if (state.passwordsMatch) null else getString(R.string.change_password_error_mismatch)
        })
        viewModel.loading.observe(this, Observer { isLoading ->
            progress.visibility = if (isLoading) View.VISIBLE else View.GONE
            saveButton.isEnabled = !isLoading
        })
        // Hides the keyboard, opens the success screen and finishes, so back from there does not
        // return to this form.
        viewModel.changedEvent.observe(this, Observer {
            root.hideKeyboard()
            startActivity(SuccessActivity.createIntent(this, getString(R.string.change_password_success)))
            finish()
        })
        viewModel.errorEvent.observe(this, Observer {
            // Falls back to the generic error text when getErrorMessage gives null.
            val snackbar = SnackbarFactory.makeSnackbar(root, it.getErrorMessage() ?: getString(R.string.error_text_generic))
            snackbar.anchorToBottom()
            snackbar.show()
        })
    }
}
