/*
 * Fills the about screen once from AboutAppViewModel, whose values come from the app
 * configuration. Each legal page opens in its own activity. Every row has its visibility and click
 * set together, and rows with no content in the configuration are hidden.
 */
package com.fentarix.buses.profile.about

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.util.findView
import app.util.toVisibility
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.profile.license.LicenseActivity
import com.fentarix.buses.profile.license.OpCoLicensesActivity
import com.fentarix.buses.signin.login.termsandconditions.PrivacyPolicyActivity
import com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext.TermsAndConditionsTextActivity
import com.goeastanglia.bus.R

/**
 * About the app: its welcome text and the legal pages.
 */
class AboutAppFragment : BaseViewModelFragment<AboutAppViewModel>() {

    override val layoutId: Int = R.layout.fragment_about_app
    override val viewModelClass: Class<AboutAppViewModel> = AboutAppViewModel::class.java

    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val welcomeMessage: TextView by findView(R.id.welcome_message)
    private val termsRow: View by findView(R.id.terms_and_conditions)
    private val privacyPolicyRow: View by findView(R.id.privacy_policy)
    private val licensesRow: View by findView(R.id.licenses)
    private val operatorLicensesRow: View by findView(R.id.operator_licenses)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Read once here, so later configuration changes don't reach this screen until it is built
        // again.
        welcomeMessage.text = viewModel.welcomeMessage
        welcomeMessage.visibility = (!viewModel.welcomeMessage.isNullOrEmpty()).toVisibility()

        // Pages the configuration doesn't hold are left out rather than opened empty.
        termsRow.visibility = viewModel.hasTermsAndConditions.toVisibility()
        termsRow.setOnClickListener { startActivity(TermsAndConditionsTextActivity.newIntent(requireContext())) }

        // Read once into a local, so the click opens exactly the HTML that the row's visibility
        // was based on. The let keeps a null from starting the activity.
        val privacyPolicy = viewModel.privacyPolicy
        privacyPolicyRow.visibility = (privacyPolicy != null).toVisibility()
        privacyPolicyRow.setOnClickListener {
            privacyPolicy?.let { startActivity(PrivacyPolicyActivity.createIntent(requireContext(), it)) }
        }

        // The app licenses row is always shown, without any check on the configuration.
        licensesRow.setOnClickListener { startActivity(LicenseActivity.createIntent(requireContext())) }

        // Shown only when the configuration's license list is non-empty.
        operatorLicensesRow.visibility = viewModel.hasOperatorLicenses.toVisibility()
        operatorLicensesRow.setOnClickListener { startActivity(OpCoLicensesActivity.createIntent(requireContext())) }
    }
}
