/*
 * Collects a first name and surname for a new account and passes them to AddNameViewModel. Text
 * watchers copy every edit into the view model's LiveData. The continue button or the keyboard's
 * done action calls submit, and the resulting State is shown as field errors. When shouldStart
 * turns true, the fragment starts ChoosePasswordActivity with the email argument and both trimmed
 * names. The arguments are expected to come from newInstance, and the email must be present
 * because the launch step asserts it is non-null.
 */
package com.fentarix.buses.signin.login.addname

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.showKeyboard
import app.util.findView
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.signin.login.choosepassword.ChoosePasswordActivity
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The fragment containing the UI to enter a name for a new account. Usually launched from the
 * [AddNameActivity].
 *
 * This fragment will launch [ChoosePasswordActivity] once the user submits the form.
 */
class AddNameFragment : BaseViewModelFragment<AddNameViewModel>() {

    /**
     * Layout and view model class handed to the base fragment.
     */
    override val layoutId = R.layout.fragment_add_name

    override val viewModelClass = AddNameViewModel::class.java

    private val toolbar: Toolbar by findView(R.id.toolbar)

    private val firstNameInput: TextInputEditText by findView(R.id.first_name_input)

    private val firstNameLayout: TextInputLayout by findView(R.id.first_name_layout)

    private val surnameLayout: TextInputLayout by findView(R.id.surname_layout)

    private val surnameInput: TextInputEditText by findView(R.id.surname_input)

    private val guessedNameText: TextView by findView(R.id.guessed_name_text)

    private val continueButton: Button by findView(R.id.continue_button)

    /**
     * Runs before the text watchers are registered, so setText here does not reach the view model;
     * that is why each value is also written to the view model directly, letting submit validate
     * prefilled names that were never typed.
     */
    private fun prefillFields() {
        val firstName = arguments?.getString(EXTRA_FIRST_NAME)
        val lastName = arguments?.getString(EXTRA_LAST_NAME)
        viewModel.firstName.value = firstName
        firstNameInput.setText(firstName)
        viewModel.surname.value = lastName
        surnameInput.setText(lastName)
        // only show the hint about the guessed name when a name was passed in
        guessedNameText.visibility = if (firstName != null || lastName != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        prefillFields()

        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Each FieldValidity is turned into an error on its field, and VALID clears the layout
        // error. Values not listed fall to the else branch and leave the current error unchanged.
        viewModel.state.observe(this, Observer {
            when (it.firstName) {
                FieldValidity.INVALID ->
                    firstNameLayout.error = getString(R.string.add_name_error_invalid_first_name)
                FieldValidity.EMPTY ->
                    firstNameLayout.error = getString(R.string.add_name_error_empty_first_name)
                FieldValidity.VALID -> firstNameLayout.error = null
                FieldValidity.TOO_SHORT ->
                    firstNameInput.error = getString(R.string.add_name_error_too_short)
                else -> {
                    // ignore because don't check the rest
                }
            }
            when (it.surname) {
                FieldValidity.INVALID ->
                    surnameLayout.error = getString(R.string.add_name_error_invalid_surname)
                FieldValidity.EMPTY ->
                    surnameLayout.error = getString(R.string.add_name_error_empty_surname)
                FieldValidity.VALID -> surnameLayout.error = null
                FieldValidity.TOO_SHORT ->
                    surnameInput.error = getString(R.string.add_name_error_too_short)
                else -> {
                    // ignore
                }
            }
        })

        // This is reached only after submit has found both fields VALID. trim removes surrounding
        // spaces, so " Ann " is passed on as "Ann". The email comes from the arguments, and the !!
        // throws if it is absent.
        viewModel.shouldStart.observe(this, Observer {
            if (it) {
                ChoosePasswordActivity.newIntent(
                        requireContext(),
                        arguments?.getString(EXTRA_EMAIL)!!,
                        viewModel.firstName.value!!.trim(),
                        viewModel.surname.value!!.trim()
                ).let { startActivity(it) }
            }
        })

        // The button and the keyboard's done action both go through the same submit path.
        continueButton.setOnClickListener { viewModel.submit() }

        firstNameInput.setText(viewModel.firstName.value)
        // onTextChanged stores the full current text on each change, so the view model always
        // mirrors the field. A null sequence stores null.
        firstNameInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.firstName.value = s?.toString()
            }
        })

        surnameInput.setText(viewModel.surname.value)
        surnameInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.surname.value = s?.toString()
            }
        })
        // Returns true only for IME_ACTION_DONE, which consumes the action after submitting. Other
        // actions return false and keep their default handling.
        surnameInput.setOnEditorActionListener { textView, actionId, keyEvent ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.submit()
                    true
                }
                else -> false
            }
        }
        // Moves the cursor to the end of any prefilled first name before the keyboard opens, so
        // the user can type on from there.
        firstNameInput.setSelection(firstNameInput.length())
        firstNameInput.showKeyboard()
        // Logged on every onActivityCreated, which includes recreation.
        AnalyticsTracker.logEvent(AnalyticsEvent.CREATE_ACCOUNT_NAME_INPUT)
    }

    companion object {

        /**
         * These keys need to match only what newInstance writes and what this fragment reads back
         * from its own arguments.
         */
        private const val EXTRA_EMAIL = "extra_email"

        private const val EXTRA_FIRST_NAME = "extra_first_name"

        private const val EXTRA_LAST_NAME = "extra_last_name"

        /**
         * Create a new instance of this fragment with the provided [email] passed into it
         * so that it can re-use it again. The [firstName] and [lastName] can be filled in if they
         * are known.
         */
        fun newInstance(email: String, firstName: String?, lastName: String?): Fragment {
            // Null names are stored as null. prefillFields then reads them back as null, and if
            // both are null the guessed-name hint is hidden.
            return AddNameFragment().apply {
                this.arguments = Bundle().apply {
                    putString(EXTRA_EMAIL, email)
                    putString(EXTRA_FIRST_NAME, firstName)
                    putString(EXTRA_LAST_NAME, lastName)
                }
            }
        }
    }
}
