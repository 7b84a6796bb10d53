/*
 * Test settings screen. Dialogs pick the server and the bus operator, switches forward local
 * overrides to EngineeringModeViewModel, and rows trigger one-off resets confirmed with a
 * snackbar. The switches call the view model directly. The environment, operator, loading and
 * error values come back through LiveData observers that update the rows. Only two switches are
 * seeded from stored values, and the remote flags text is read once when the screen is built.
 */
package com.fentarix.buses.profile.engineeringmode

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.util.findView
import app.util2.ServerEnvironment
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.domain.common.BusOperator
import com.goeastanglia.bus.R

/**
 * Test settings: the server, the bus operator, local overrides of the server's flags, and a few
 * wallet and onboarding resets.
 */
class EngineeringModeFragment : BaseViewModelFragment<EngineeringModeViewModel>() {

    override val layoutId: Int = R.layout.fragment_engineering_mode
    override val viewModelClass: Class<EngineeringModeViewModel> = EngineeringModeViewModel::class.java

    private val root: View by findView(R.id.root)
    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val environmentRow: TextView by findView(R.id.environment)
    private val opcoRow: TextView by findView(R.id.opco)
    private val progress: View by findView(R.id.progress)
    private val mockTicketsSwitch: SwitchCompat by findView(R.id.mock_tickets_switch)
    private val mockPaymentsSwitch: SwitchCompat by findView(R.id.mock_payments_switch)
    private val verboseLoggingSwitch: SwitchCompat by findView(R.id.verbose_logging_switch)
    private val mockResponsesSwitch: SwitchCompat by findView(R.id.mock_responses_switch)
    private val offlineModeSwitch: SwitchCompat by findView(R.id.offline_mode_switch)
    private val certPinningSwitch: SwitchCompat by findView(R.id.cert_pinning_switch)
    private val analyticsSwitch: SwitchCompat by findView(R.id.analytics_switch)
    private val sandboxSwitch: SwitchCompat by findView(R.id.sandbox_switch)
    private val stagingSwitch: SwitchCompat by findView(R.id.staging_switch)
    private val remoteFlags: TextView by findView(R.id.remote_flags)
    private val clearWalletRow: View by findView(R.id.clear_wallet)
    private val onboardingRow: View by findView(R.id.show_onboarding)
    private val whatsNewRow: View by findView(R.id.show_whats_new)
    private val resetOverridesRow: View by findView(R.id.reset_overrides)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Both choosers are dialogs built from enum values. The choice goes to the view model, and
        // its LiveData then updates the row text.
        environmentRow.setOnClickListener { chooseEnvironment() }
        opcoRow.setOnClickListener { chooseOpco() }

        // The stored preferences are the switches' starting state; the flag overrides start unset.
        mockResponsesSwitch.isChecked = viewModel.isMockResponsesEnabled
        // Initial values are set before the listeners are attached, so seeding the switches
        // doesn't call back into the view model.
        sandboxSwitch.isChecked = viewModel.isSandboxEnabled
        mockTicketsSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setMockTicketsEnabled(checked) }
        mockPaymentsSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setMockPaymentsEnabled(checked) }
        verboseLoggingSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setVerboseLoggingEnabled(checked) }
        mockResponsesSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setMockResponsesEnabled(checked) }
        offlineModeSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setOfflineModeEnabled(checked) }
        // The sense is inverted here: checked means pinning is disabled, and the analytics switch
        // below works the same way.
        certPinningSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setCertPinningDisabled(checked) }
        analyticsSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setAnalyticsDisabled(checked) }
        sandboxSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setSandboxEnabled(checked) }
        stagingSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setStagingEnabled(checked) }

        // The six remote flags are formatted once as "true" or "false" text. Changing overrides
        // here doesn't update this line until the screen is built again.
        remoteFlags.text = getString(
            R.string.engineering_mode_remote_flags,
            viewModel.isRemoteRtiEnabled.toString(),
            viewModel.isRemotePromoEnabled.toString(),
            viewModel.isRemotePaypalEnabled.toString(),
            viewModel.isRemoteGooglePayEnabled.toString(),
            viewModel.isRemoteVisaCheckoutEnabled.toString(),
            viewModel.isRemoteBusBearingEnabled.toString()
        )

        clearWalletRow.setOnClickListener {
            viewModel.clearWallet()
            // The snackbar shows right after the call, without waiting for any result.
            SnackbarFactory.makeSnackbar(root, R.string.engineering_mode_wallet_cleared).show()
        }
        onboardingRow.setOnClickListener {
            viewModel.showOnboardingOnNextStart()
            // The change only takes effect on the next app start, hence the restart hint, which
            // the What's New row below uses too.
            SnackbarFactory.makeSnackbar(root, R.string.engineering_mode_restart_hint).show()
        }
        whatsNewRow.setOnClickListener {
            viewModel.showWhatsNewOnNextStart()
            SnackbarFactory.makeSnackbar(root, R.string.engineering_mode_restart_hint).show()
        }
        resetOverridesRow.setOnClickListener {
            viewModel.resetEngineeringOverrides()
            // Each switch that was on fires its listener with false, so the view model's setters
            // run again after the reset. mockResponsesSwitch isn't in the list and keeps its
            // state. A switch that is already off fires nothing, because CompoundButton only
            // notifies on a change.
            listOf(mockTicketsSwitch, mockPaymentsSwitch, verboseLoggingSwitch, offlineModeSwitch, certPinningSwitch,
                analyticsSwitch, sandboxSwitch, stagingSwitch).forEach { it.isChecked = false }
        }

        viewModel.environmentUrlLiveData.observe(viewLifecycleOwner, Observer {
            environmentRow.text = getString(R.string.engineering_mode_environment, it)
        })
        viewModel.opcoLiveData.observe(viewLifecycleOwner, Observer {
            // A null operator shows the unknown label.
            opcoRow.text = getString(R.string.engineering_mode_opco, it?.displayName ?: getString(R.string.common_label_unknown))
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // Only true shows the progress; false or null hides it.
            progress.visibility = if (it == true) View.VISIBLE else View.GONE
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            // Every error shows the same operator error text, whatever its cause.
            SnackbarFactory.makeSnackbar(root, R.string.engineering_mode_opco_error).show()
        })
    }

    private fun chooseEnvironment() {
        // Dialog items follow values() order, so which indexes the same array. Each item shows the
        // enum name with its url.
        val environments = ServerEnvironment.values()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.engineering_mode_choose_environment)
            .setItems(environments.map { "${it.name} (${it.url})" }.toTypedArray()) { _, which ->
                viewModel.changeEnvironment(environments[which])
            }
            .show()
    }

    private fun chooseOpco() {
        // Same pattern as the environment chooser, with items labelled by displayName.
        val operators = BusOperator.values()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.engineering_mode_choose_opco)
            .setItems(operators.map { it.displayName }.toTypedArray()) { _, which ->
                viewModel.changeOpco(operators[which])
            }
            .show()
    }
}
