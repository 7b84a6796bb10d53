/*
 * Collects an email for account creation, copying every edit of the field into the view model's
 * email value and asking the view model to validate it when the keyboard's Done action or the
 * continue button is used. The view model's validation state comes back through an observer that
 * sets or clears the error on the input layout. When the view model emits a name pair, the screen
 * opens the add-name activity with the typed email and the first name and surname it carries.
 */
package com.fentarix.buses.signin.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import app.util.showKeyboard
import app.util.findView
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.signin.login.addname.AddNameActivity
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class CreateAccountFragment : BaseViewModelFragment<CreateAccountViewModel>() {

    override val viewModelClass: Class<CreateAccountViewModel>
        get() = CreateAccountViewModel::class.java

    override val layoutId: Int
        get() = R.layout.fragment_create_account

    private val emailInput: TextInputEditText by findView(R.id.email_input)
    private val emailLayout: TextInputLayout by findView(R.id.email_layout)
    private val continueButton: View by findView(R.id.continue_button)

    private fun openAddName(email: String, firstName: String?, lastName: String?) {
        startActivity(AddNameActivity.createIntent(requireContext(), email, firstName, lastName))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The field is filled before the text watcher is attached below, so restoring the stored
        // email does not write the same value back into the view model.
        emailInput.setText(viewModel.getEmail().value)
        emailInput.setSelection(emailInput.length())
        emailInput.showKeyboard()

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // lazily found emailLayout is not touched after that.
        viewModel.getValidationState().observe(viewLifecycleOwner, object : Observer<CreateAccountViewModel.State> {
            override fun onChanged(state: CreateAccountViewModel.State) {
                when (state.email) {
                    FieldValidity.EMPTY -> emailLayout.error = getString(R.string.create_account_error_empty_email)
                    FieldValidity.INVALID -> emailLayout.error = getString(R.string.create_account_error_invalid_email)
                    FieldValidity.VALID -> emailLayout.error = null
                    // TOO_SHORT has no message of its own and shows the invalid-email text, the
                    // same as INVALID.
                    FieldValidity.TOO_SHORT -> {
                        emailLayout.error = getString(R.string.create_account_error_invalid_email)
                    }
                }
            }
        })

        viewModel.getNamePair().observe(viewLifecycleOwner, object : Observer<CreateAccountViewModel.AddNameParameter> {
            override fun onChanged(namePair: CreateAccountViewModel.AddNameParameter) {
                // Reads the field rather than viewModel.getEmail(). The watcher copies every keystroke
                // across, so the two hold the same text.
                val email = emailInput.text!!.toString()
                openAddName(email, namePair.firstName, namePair.surname)
            }
        })

        emailInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so the view model always holds the field's current
                // text; a null sequence stores null.
                viewModel.getEmail().value = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        emailInput.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Returns true only for Done, which consumes the action; other IME actions return
                // false and keep their default handling.
                viewModel.validateEmail()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        continueButton.setOnClickListener { viewModel.validateEmail() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
