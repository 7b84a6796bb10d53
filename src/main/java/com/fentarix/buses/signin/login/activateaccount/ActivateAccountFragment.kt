/*
 * Collects an account activation code typed across four single-character fields and sends it to
 * ActivateAccountViewModel, which reports back through observed loading, error, resend and success
 * events. Typing a character moves focus to the next field, and clearing a field moves it back
 * one. The code is submitted when the user presses the keyboard's Done action on the last field or
 * taps the continue button. A global layout listener swaps the visible buttons as the keyboard
 * opens or closes; it is added in onViewCreated and removed in onDestroyView, so it never outlives
 * the view it reads.
 */
package com.fentarix.buses.signin.login.activateaccount

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.base.anchorToBottom
import com.goeastanglia.bus.R
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.getErrorMessage
import app.util.isKeyboardVisible
import app.util.hideKeyboard
import app.util.findView
import app.util.toVisibility

class ActivateAccountFragment : BaseViewModelFragment<ActivateAccountViewModel>() {
    companion object {}

    override val viewModelClass: Class<ActivateAccountViewModel> =
        ActivateAccountViewModel::class.java

    override val layoutId = R.layout.fragment_activate_account

    private var keyboardVisible = false

    // The continue button is only shown while the keyboard is open; the other actions only while it is closed.
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // A null activity counts as keyboard closed, which hides the continue button and shows the
        // resend and mail actions.
        keyboardVisible = activity?.let { it.isKeyboardVisible(rootView) } == true

        resendActivationCode.visibility = (!keyboardVisible).toVisibility()
        openMailAppButton.visibility = (!keyboardVisible).toVisibility()
        continueButton.visibility = (keyboardVisible).toVisibility()
    }

    private val rootView: View by findView(R.id.rootView)
    private val openMailAppButton: Button by findView(R.id.open_mail_app_button)
    private val confirmEmailCodeFirst: AppCompatEditText by findView(R.id.activation_code_first)
    private val confirmEmailCodeSecond: AppCompatEditText by findView(R.id.activation_code_second)
    private val confirmEmailCodeThird: AppCompatEditText by findView(R.id.activation_code_third)
    private val confirmEmailCodeFourth: AppCompatEditText by findView(R.id.activation_code_fourth)
    private val continueButton: AppCompatButton by findView(R.id.continue_button)
    private val resendActivationCode: TextView by findView(R.id.resend_code)
    private val sentEmailText: TextView by findView(R.id.link_text)
    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val loadingView: View by findView(R.id.loading_view)

    private val email: String by lazy {
        // Lazy, so it is read on first use in onActivityCreated; the hosting activity's intent
        // must carry KEY_EMAIL or the !! throws there.
        activity?.intent?.getStringExtra("KEY_EMAIL")!!
    }

    /**
     * Joins the fields in order with no length check, so blank fields shrink the code: "1", "2",
     * "" and "4" give "124".
     */
    private fun buildActivationCode(): String =
        confirmEmailCodeFirst.text.toString() +
            confirmEmailCodeSecond.text.toString() +
            confirmEmailCodeThird.text.toString() +
            confirmEmailCodeFourth.text.toString()

    /**
     * Shared by the Done key action on the fourth field and the continue button.
     */
    fun submitCode() {
        viewModel.activateAccount(buildActivationCode())
    }

    /**
     * Has no body because the dialog's positive button closes the dialog on its own; one shared
     * instance serves every error dialog.
     */
    private class OkClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}

        companion object {
            val instance = OkClickListener()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Focus starts at the first field, so typing fills the fields left to right.
        confirmEmailCodeFirst.requestFocus()

        resendActivationCode.setOnClickListener {
            viewModel.resendActivationCode()
        }

        openMailAppButton.setOnClickListener {
            // If no app handles the email category, the ActivityNotFoundException is caught and a
            // generic error snackbar is shown instead.
            try {
                startActivity(Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_APP_EMAIL)
                })
            } catch (e: ActivityNotFoundException) {
                SnackbarFactory.makeSnackbar(rootView, R.string.error_text_generic).show()
            }
        }

        // Observers use the fragment as lifecycle owner, so events are delivered only while it is
        // active.
        viewModel.resendSuccessEvent.observe(this) {
            SnackbarFactory.makeSnackbar(rootView, R.string.resend_code_success).show()
        }

        confirmEmailCodeFirst.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A field whose length reaches 1 hands focus forward; the first field has no
                // previous field, so clearing it hides the keyboard instead.
                if (confirmEmailCodeFirst.length() == 1) {
                    confirmEmailCodeSecond.requestFocus()
                }
                if (confirmEmailCodeFirst.length() == 0) {
                    view?.let { it.hideKeyboard() }
                }
            }
        })

        confirmEmailCodeSecond.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (confirmEmailCodeSecond.length() == 1) {
                    confirmEmailCodeThird.requestFocus()
                }
                // Clearing a middle field steps focus back, so repeated backspaces walk from the
                // fourth field to the first.
                if (confirmEmailCodeSecond.length() == 0) {
                    confirmEmailCodeFirst.requestFocus()
                }
            }
        })

        confirmEmailCodeThird.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (confirmEmailCodeThird.length() == 1) {
                    confirmEmailCodeFourth.requestFocus()
                }
                if (confirmEmailCodeThird.length() == 0) {
                    confirmEmailCodeSecond.requestFocus()
                }
            }
        })

        confirmEmailCodeFourth.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The last field only steps back when cleared; filling it does not submit, so Done
                // or continue must be used.
                if (confirmEmailCodeFourth.length() == 0) {
                    confirmEmailCodeThird.requestFocus()
                }
            }
        })

        confirmEmailCodeFourth.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitCode()
                true
            } else false
        }

        // The keyboard is hidden first so the dialog or snackbar is not covered.
        viewModel.errorEvent.observe(this) {
            view?.let {
                it.hideKeyboard()
            }

            val message = it.getErrorMessage()

            // When getErrorMessage returns null the condition short-circuits, no dialog is built,
            // and a generic snackbar anchored to the bottom is shown.
            if (message == null ||
                AlertDialog.Builder(requireContext())
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.common_label_ok), OkClickListener.instance)
                    .show() == null) {
                val snackbar = SnackbarFactory.makeSnackbar(rootView, R.string.error_text_generic)
                snackbar.anchorToBottom()
                snackbar.show()
            }

            // Logged in every case, with a null message when only the generic snackbar was shown.
            AnalyticsTracker.logError(AnalyticsEvent.CREATE_ACCOUNT_VERIFY_ACCOUNT_ERROR, message)
        }

        viewModel.loading.observe(this) { loading ->
            loadingView.visibility =
                if (loading) View.VISIBLE
                else View.GONE
        }

        // The safe cast means a host other than ActivateAccountActivity ignores success.
        viewModel.successEvent.observe(this) { success ->
            if (success) {
                (activity as? ActivateAccountActivity)?.showSuccessScreen()
            }
        }

        // The email is inserted into the label through the string resource's format argument.
        val sentCodeText = getString(R.string.activate_account_confirm_account_label, email)
        val spannable = SpannableString(sentCodeText).apply {
            // Colours the first occurrence of the email: if it starts at 13 and is 9 characters
            // long, the span covers 13 to 22, with 22 excluded.
            setSpan(ForegroundColorSpan(0xFFFF0000.toInt()), sentCodeText.indexOf(email), sentCodeText.indexOf(email) + email.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        sentEmailText.text = spannable

        continueButton.setOnClickListener {
            submitCode()
        }

        AnalyticsTracker.logEvent(AnalyticsEvent.CREATE_ACCOUNT_VERIFY_ACCOUNT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added here because rootView only exists once the view has been created.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed with the view so a destroyed view's buttons are never touched on a later layout
        // pass.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }
}
