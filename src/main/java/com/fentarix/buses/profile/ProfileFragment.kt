/*
 * Shows the signed-in user's name and e-mail, or a signed-out prompt, plus the menu of profile
 * screens, all driven by the view model's userState. Some rows open their screens directly. The
 * account and payment rows only notify the view model, and their screens open when its
 * blockedEvent or sessionExpiredEvent fires. Logout runs only after a confirmation dialog, and its
 * progress, failure and other errors come back as LiveData shown as views, snackbars or dialogs.
 */
package com.fentarix.buses.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.util.findView
import app.util.getErrorMessage
import app.util.toVisibility
import com.fentarix.buses.common.base.BaseApplication
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.base.isRelease
import com.fentarix.buses.paymentmethods.editpaymentmethods.EditPaymentMethodsActivity
import com.fentarix.buses.profile.about.AboutAppActivity
import com.fentarix.buses.profile.contactus.ContactUsActivity
import com.fentarix.buses.profile.engineeringmode.EngineeringModeActivity
import com.fentarix.buses.profile.myaccount.MyAccountActivity
import com.fentarix.buses.profile.myplaces.MyPlacesActivity
import com.fentarix.buses.signin.login.SigninActivity
import com.goeastanglia.bus.R

/**
 * The profile tab: the account, the menu of profile screens, and logging out.
 */
class ProfileFragment : BaseViewModelFragment<ProfileViewModel>() {

    override val layoutId: Int = R.layout.fragment_profile
    override val viewModelClass: Class<ProfileViewModel> = ProfileViewModel::class.java

    private val root: View by findView(R.id.root)
    private val nameText: TextView by findView(R.id.profile_name)
    private val emailText: TextView by findView(R.id.profile_email)
    private val signedOutGroup: View by findView(R.id.signed_out_group)
    private val loginButton: View by findView(R.id.login_button)
    private val createAccountButton: View by findView(R.id.create_account_button)
    private val myAccountRow: View by findView(R.id.my_account)
    private val paymentMethodsRow: View by findView(R.id.payment_methods)
    private val myPlacesRow: View by findView(R.id.my_places)
    private val contactUsRow: View by findView(R.id.contact_us)
    private val aboutAppRow: View by findView(R.id.about_app)
    private val serviceUpdatesRow: TextView by findView(R.id.service_updates)
    private val engineeringModeRow: View by findView(R.id.engineering_mode)
    private val logoutButton: TextView by findView(R.id.logout_button)
    private val logoutProgress: View by findView(R.id.logout_progress)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginButton.setOnClickListener { startActivity(SigninActivity.loginIntent(requireContext())) }
        createAccountButton.setOnClickListener { startActivity(SigninActivity.createAccountIntent(requireContext())) }
        myPlacesRow.setOnClickListener { startActivity(MyPlacesActivity.createIntent(requireContext())) }
        contactUsRow.setOnClickListener { startActivity(Intent(requireContext(), ContactUsActivity::class.java)) }
        aboutAppRow.setOnClickListener { startActivity(AboutAppActivity.createIntent(requireContext())) }
        // Server environment and overrides are for test builds only.
        engineeringModeRow.visibility = (!BaseApplication.isRelease).toVisibility()
        // The listener is set even in release builds, but a hidden row receives no taps.
        engineeringModeRow.setOnClickListener { startActivity(Intent(requireContext(), EngineeringModeActivity::class.java)) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A blocked account is told so instead of opening its account or payment screens.
        myAccountRow.setOnClickListener { viewModel.onLogoutBlocked() }
        // As with the account row above, the tap only notifies the view model; the payment methods
        // screen opens from the sessionExpiredEvent observer below.
        paymentMethodsRow.setOnClickListener { viewModel.onSessionExpired() }
        logoutButton.setOnClickListener { confirmLogout() }

        // Runs on every state, so each visibility is set both ways rather than only switched on.
        viewModel.userState.observe(viewLifecycleOwner, Observer { state ->
            val user = state.user
            val signedIn = user != null
            // trim drops the joining space when one part is empty; for example "Ann" and "" give
            // "Ann". When signed out, the signed-out title is shown instead.
            nameText.text = user?.let { "${it.firstName} ${it.lastName}".trim() } ?: getString(R.string.profile_signed_out_title)
            emailText.text = user?.email
            emailText.visibility = signedIn.toVisibility()
            signedOutGroup.visibility = (!signedIn).toVisibility()
            myAccountRow.visibility = signedIn.toVisibility()
            paymentMethodsRow.visibility = signedIn.toVisibility()
            // While loggingIn is true the button is hidden and logoutProgress takes its place, so
            // the button can't be tapped again mid-logout.
            logoutButton.visibility = (signedIn && !state.loggingIn).toVisibility()
            logoutProgress.visibility = state.loggingIn.toVisibility()
            bindServiceUpdates(state.infoUrl)
        })

        viewModel.blockedEvent.observe(viewLifecycleOwner, Observer {
            // The account screen opens only when the view model sends this event, which follows a
            // tap on myAccountRow.
            startActivity(Intent(requireContext(), MyAccountActivity::class.java))
        })
        viewModel.sessionExpiredEvent.observe(viewLifecycleOwner, Observer {
            startActivity(EditPaymentMethodsActivity.newIntent(requireContext()))
        })
        // Shows the given string resource in a titled dialog whose OK button only dismisses it.
        viewModel.messageResId.observe(viewLifecycleOwner, Observer { messageRes ->
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.navigation_blocked_dialog_title)
                .setMessage(messageRes)
                .setPositiveButton(R.string.common_label_ok, null)
                .show()
        })
        viewModel.errors.observe(viewLifecycleOwner, Observer {
            // Falls back to the generic error text when the error gives no message.
            SnackbarFactory.makeSnackbar(root, it.getErrorMessage() ?: getString(R.string.error_text_generic)).show()
        })
        viewModel.logoutFailedEvent.observe(viewLifecycleOwner, Observer {
            SnackbarFactory.makeSnackbar(root, R.string.profile_logout_failed).show()
        })
    }

    /**
     * The server's service updates link; a plain account name is shown but can't be opened.
     */
    private fun bindServiceUpdates(infoUrl: String?) {
        // A null or empty link hides the row and returns early, leaving its text and listener
        // untouched.
        serviceUpdatesRow.visibility = (!infoUrl.isNullOrEmpty()).toVisibility()
        if (infoUrl.isNullOrEmpty()) return
        serviceUpdatesRow.text = getString(R.string.profile_service_updates, infoUrl)
        val uri = Uri.parse(infoUrl)
        // The scheme comparison is exact, so only lowercase http and https are treated as web
        // links. Any other value, such as a bare name with no scheme, gets no opening listener.
        val isWebLink = uri.scheme == "http" || uri.scheme == "https"
        serviceUpdatesRow.isClickable = isWebLink
        // The listener is replaced on every state, including with null, so a link from an earlier
        // state isn't kept.
        serviceUpdatesRow.setOnClickListener(if (isWebLink) View.OnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else null)
    }

    private fun confirmLogout() {
        // The view model's logout starts only from the positive button; cancelling changes
        // nothing.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.profile_logout_confirm_message)
            .setPositiveButton(R.string.profile_logout) { _, _ -> viewModel.onLogoutClicked() }
            .setNegativeButton(R.string.common_label_cancel, LogoutCancelListener.INSTANCE)
            .show()
    }
}
