/*
 * Binds the change-name form to ChangeNameViewModel in both directions. Each edit is copied into
 * the view model's input LiveData. The view model's loaded names, validation state, success signal
 * and errors flow back, and they set the field text, show field errors, close the activity or show
 * a snackbar. The continue button and the keyboard's Done action on the surname field both call
 * the same submit. All wiring happens in onActivityCreated, with observers tied to the fragment's
 * lifecycle.
 */
package com.fentarix.buses.profile.myaccount.changename

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.util.findView
import app.util.hideKeyboard
import app.util.getErrorMessage
import app.util.showKeyboard
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.base.anchorToBottom
import com.fentarix.buses.common.util.FieldValidity
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ChangeNameFragment : BaseViewModelFragment<ChangeNameViewModel>() {

    override val layoutId = R.layout.fragment_change_name

    override val viewModelClass = ChangeNameViewModel::class.java

    private val root: View by findView(R.id.root)
    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val firstNameInput: TextInputEditText by findView(R.id.first_name_input)
    private val firstNameLayout: TextInputLayout by findView(R.id.first_name_layout)
    private val surnameLayout: TextInputLayout by findView(R.id.surname_layout)
    private val surnameInput: TextInputEditText by findView(R.id.surname_input)
    private val continueButton: Button by findView(R.id.continue_button)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        toolbar.setNavigationOnClickListener {
            (it).hideKeyboard()
            requireActivity().onBackPressed()
        }

        // Each field's validity maps to its own message, and VALID clears the error. The state
        // changes only in submit, so errors appear or clear only when the user submits.
        viewModel.state.observe(this, Observer { state ->
            when (state.firstNameState) {
                FieldValidity.EMPTY -> firstNameLayout.error = getString(R.string.add_name_error_empty_first_name)
                FieldValidity.INVALID -> firstNameLayout.error = getString(R.string.add_name_error_invalid_first_name)
                FieldValidity.TOO_SHORT -> firstNameLayout.error = getString(R.string.add_name_error_too_short)
                FieldValidity.VALID -> firstNameLayout.error = null
            }

            when (state.surnameState) {
                FieldValidity.EMPTY -> surnameLayout.error = getString(R.string.add_name_error_empty_surname)
                FieldValidity.INVALID -> surnameLayout.error = getString(R.string.add_name_error_invalid_surname)
                FieldValidity.TOO_SHORT -> surnameLayout.error = getString(R.string.add_name_error_too_short)
                FieldValidity.VALID -> surnameLayout.error = null
            }
        })

        // This observer first runs once the fragment is started, after the watchers below are
        // attached. The setText therefore also passes through the TextWatcher, so the loaded name
        // lands in firstNameInput, the value that submit validates.
        viewModel.firstName.observe(this, Observer { name ->
            firstNameInput.setText(name)
            // This puts the cursor after the last character, so "Anna" gives position 4.
            firstNameInput.setSelection(name.length)
        })
        // The surname takes the same path as the first name, but its cursor is not moved.
        viewModel.surname.observe(this, Observer { newName ->
            surnameInput.setText(newName)
        })

        // This fires only after the name change succeeds. The keyboard is hidden while the view
        // still exists, and then the hosting activity closes.
        viewModel.shouldStart.observe(this, Observer { shouldStart ->
            if (shouldStart) {
                view?.hideKeyboard()
                activity?.finish()
            }
        })

        continueButton.setOnClickListener {
            viewModel.submit()
        }

        // Restores text already held in the view model, for example after a rotation. It runs
        // before the watcher is attached, so this setText does not write back into the same
        // LiveData.
        firstNameInput.setText(viewModel.firstNameInput.value)
        firstNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            // Every edit replaces firstNameInput with the full current text, so submit sees what
            // is on screen without reading the view.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.firstNameInput.value = s?.toString()
            }
        })

        surnameInput.setText(viewModel.surnameInput.value)
        surnameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.surnameInput.value = s?.toString()
            }
        })
        // The keyboard's Done key on the last field submits the same way as the continue button.
        // Returning true consumes that action; any other action returns false and keeps its
        // default handling.
        surnameInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.submit()
                    true
                }
                else -> false
            }
        }

        // Puts the cursor after any restored text, so a restored "Tom" leaves it at 3, and then
        // opens the keyboard on the first field.
        firstNameInput.setSelection(firstNameInput.length())
        firstNameInput.showKeyboard()

        // A failed name change shows as a snackbar on the root view. The generic text is used when
        // no message can be taken from the throwable.
        viewModel.errorEvent.observe(this, Observer { error ->
            val snackbar = SnackbarFactory.makeSnackbar(
                root,
                (error.getErrorMessage() ?: getString(R.string.error_text_generic))
            )
            snackbar.anchorToBottom()
            snackbar.show()
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Packs both names under the same keys the activity reads from its intent. A null name is
         * stored as a null string entry.
         */
        fun newInstance(firstName: String?, surname: String?): Fragment = ChangeNameFragment().apply {
            this.arguments = Bundle().apply {
                this.putString(Extras.first_name, firstName)
                this.putString(Extras.last_name, surname)
            }
        }

        private object Extras {
            const val first_name = "extra_first_name"
            const val last_name = "extra_last_name"
        }
    }
}
