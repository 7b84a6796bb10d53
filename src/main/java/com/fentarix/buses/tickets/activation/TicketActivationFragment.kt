/*
 * Shows one wallet ticket and lets the user activate it. The fragment reads a wallet id from its
 * arguments and passes it to TicketActivationViewModel. It then redraws the whole screen from each
 * state the view model emits, toggling layouts and theme by activation status. Activation runs in
 * a single or multi activation dialog; the single dialog reports back through onActivate, which
 * forwards to the view model, and the new state arrives through the same state stream. Window
 * brightness is forced to full while an activated ticket is shown. It is put back to the value
 * captured at creation when the ticket expires or the view is destroyed.
 */
package com.fentarix.buses.tickets.activation

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.format.getActivationErrorMessage
import app.format.formatDuration
import app.format.createGradientBackground
import app.format.statusbarColor
import app.ticket.model.TicketColor
import app.ticket.model.UserTicket
import app.util.getErrorMessage
import app.util.setTransparentNavigationFullscreen
import app.util.showToast
import app.util.findView
import app.util.hide
import app.util.show
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.util.ThrottledClickListener
import com.fentarix.buses.common.util.TicketColorSquareView
import com.fentarix.buses.tickets.activation.factories.LocalActivateTicketUseCase
import com.fentarix.buses.tickets.activation.multiactivation.TicketMultiActivationFragment
import com.fentarix.buses.tickets.activation.singleactivation.TicketSingleActivationFragment
import com.fentarix.buses.tickets.purchasedtickets.QrTicketView
import com.goeastanglia.bus.R
import org.threeten.bp.temporal.ChronoUnit

/**
 * Implements the single-activation dialog's listener so that dialog can hand the chosen ticket id
 * back to this screen's view model.
 */
class TicketActivationFragment : BaseViewModelFragment<TicketActivationViewModel>(), NfcAdapter.ReaderCallback, TicketSingleActivationFragment.ActivationListener {

    private val backButton: ViewGroup by findView(R.id.back_button)
    private val ticketTitle: TextView by findView(R.id.ticket_title)
    private val ticketSubTitle: TextView by findView(R.id.ticket_subtitle)
    private val qrCodeLayout: CardView by findView(R.id.qr_code_layout)
    private val ticketColorView: TicketColorSquareView by findView(R.id.ticket_color_square)
    private val qrCodeView: QrTicketView by findView(R.id.qr_ticket_view)

    private val activateLayout: View by findView(R.id.activate_layout)
    private val activateText: TextView by findView(R.id.activate_text)
    private val activateTicketButton: View by findView(R.id.activate_button)

    private val activatedLayout: View by findView(R.id.activated_layout)
    private val activatedCountDown: TextView by findView(R.id.activated_count_down)

    private val activatedMultiplePassengersLayout: View by findView(R.id.activated_multiple_passengers_layout)
    private val passengersText: TextView by findView(R.id.passengers_text)
    private val activateAnotherButton: View by findView(R.id.activate_another_button)

    private val expiredText: TextView by findView(R.id.expired_text)
    private val expiredIcon: View by findView(R.id.expired_icon)

    private val customerAccountLayout: View by findView(R.id.customer_account_layout)
    private val refreshQrCodeLayout: ViewGroup by findView(R.id.refresh_qr_code_layout)
    private val refreshWalletButton: ViewGroup by findView(R.id.refresh_wallet_button)
    private val refreshWalletLabel: TextView by findView(R.id.button_label)
    private val refreshWalletProgressBar: ProgressBar by findView(R.id.button_progress_bar)

    private val accountId: TextView by findView(R.id.customer_account_id)
    private val ticketIcon: ImageView by findView(R.id.ticket_icon)

    private val loadingView: View by findView(R.id.loading_view)
    private val errorView: View by findView(R.id.error_view)
    private val rootLayout: ViewGroup by findView(R.id.root_layout)

    /**
     * Holds the window brightness to restore; it stays 1.0f until onActivityCreated reads the
     * window's current value. A negative window value means follow the system setting, so
     * restoring it hands control back to the system.
     */
    private var originalBrightness = 1.0f

    override val layoutId: Int = R.layout.fragment_ticket_activation

    override val viewModelClass: Class<TicketActivationViewModel> = TicketActivationViewModel::class.java

    override fun onTagDiscovered(tag: Tag?) {

    }

    /**
     * Called by the single-activation dialog; the result is not returned here but shows up later
     * through the state LiveData and renderState.
     */
    override fun onActivate(ticketId: Int) {
        viewModel.activateTicket(ticketId)
    }

    /**
     * The attributes object is reassigned to the window because changing its field alone does not
     * apply it. If the fragment has no activity, every step quietly does nothing.
     */
    private fun setWindowBrightness(screenBrightness: Float) {
        val attributes = activity?.window?.attributes
        attributes?.screenBrightness = screenBrightness
        activity?.window?.attributes = attributes
    }

    /**
     * Each call first resets the window to white fullscreen bars and a white background, then
     * layers the status-specific look on top. Statuses not listed keep that white reset.
     */
    private fun applyTicketTheme(ticketColor: TicketColor, status: UserTicket.ActivationStatus) {
        activity?.let { it.setTransparentNavigationFullscreen(R.color.white, R.color.white) }
        rootLayout.setBackgroundResource(R.color.white)
        val inactiveColor = ContextCompat.getColor(requireContext(), R.color.inactiveColorDark)
        // 255 * 0.2f = 51.0, so the overlay is the inactive colour at alpha 51 of 255, roughly 20
        // percent opacity.
        val overlayAlpha = 255 * 0.2f
        val inactiveColorOverlay = ColorUtils.setAlphaComponent(inactiveColor, overlayAlpha.toInt())
        when (status) {
            UserTicket.ActivationStatus.AWAITING_ACTIVATION -> {
                ticketColorView.setTicketColor(ticketColor)
                rootLayout.background = null
                ticketColorView.show()
            }
            UserTicket.ActivationStatus.ACTIVATED -> {
                ticketColorView.setTicketColor(ticketColor)
                // An activated ticket gets a gradient built from its own colour, with the status
                // bar tinted to match.
                rootLayout.background = ticketColor.createGradientBackground(requireContext())
                activity?.window?.statusBarColor = ticketColor.statusbarColor(requireContext())
                ticketColorView.show()
            }
            UserTicket.ActivationStatus.EXPIRED -> {
                rootLayout.setBackgroundColor(inactiveColorOverlay)
                qrCodeLayout.setCardBackgroundColor(inactiveColor)
                activity?.window?.statusBarColor = inactiveColorOverlay
                ticketColorView.hide()
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Only the Loading and Error states toggle their overlay views; the ticket content is filled
     * in only for Success, so other states leave the last drawn content underneath.
     */
    private fun renderState(state: TicketActivationViewModel.TicketActivationState) {
        loadingView.visibility = if (state is TicketActivationViewModel.TicketActivationState.Loading) View.VISIBLE else View.GONE
        errorView.visibility = if (state is TicketActivationViewModel.TicketActivationState.Error) View.VISIBLE else View.GONE
        if (state is TicketActivationViewModel.TicketActivationState.Success) {
            ticketTitle.text = state.productName
            ticketSubTitle.text = getString(R.string.ticket_activation_label_sub_title, state.passengerType.label, state.validityLabel)
            val accountIdText = state.accountId ?: "Unknown ID"
            // Long account ids are shortened to their first and last four characters, e.g.
            // "ABCDEFGHIJ" becomes "ABCD GHIJ". Ids of five characters or fewer are shown
            // unchanged.
            this.accountId.text = if (accountIdText.length > 5) accountIdText.take(4) + " " + accountIdText.takeLast(4) else accountIdText
            // The listener is rebuilt on each Success state so it captures the latest ids. The
            // dialog is chosen as follows: a carnet with multi activation opens the multi dialog
            // by ticket id; a ticket without multi activation opens the single dialog by wallet
            // item id; multi activation without a carnet opens the multi dialog by wallet item id.
            val clickListener = ThrottledClickListener(onClickAction = {
                when {
                    state.carnetId != null && state.isMultiActivation -> TicketMultiActivationFragment.newTicketInstance(state.ticketId).show(fragmentManager!!, "TicketMultiActivationDialogFragment.tag")
                    // Only the single dialog gets this fragment as its listener; the multi dialogs
                    // are shown without one here.
                    !state.isMultiActivation -> TicketSingleActivationFragment.newInstance(state.walletItemId).apply {
                        activationListener = this@TicketActivationFragment
                    }.show(fragmentManager!!, "TicketSingleActivationDialogFragment.tag")
                    else -> TicketMultiActivationFragment.newWalletItemInstance(state.walletItemId).show(fragmentManager!!, "TicketMultiActivationDialogFragment.tag")
                }
            })
            // Both buttons share the same listener, so "activate another" opens the same dialog
            // choice as the first activation.
            activateTicketButton.setOnClickListener(clickListener)
            activateAnotherButton.setOnClickListener(clickListener)
            val ticketState = state.ticketState
            when (ticketState) {
                UserTicket.ActivationStatus.AWAITING_ACTIVATION -> {
                }
                UserTicket.ActivationStatus.ACTIVATED -> {
                    setWindowBrightness(1f)
                    // Counts seconds from the state's current time to expiry. For example,
                    // 10:00:00 to 11:30:00 gives 5400, which formatDuration turns into display
                    // text. If expiry is already past, until returns a negative number.
                    val durationSeconds = state.time.until(state.expiryDate, ChronoUnit.SECONDS)
                    activatedCountDown.text = formatDuration(durationSeconds)
                    // When there is no QR code, the view keeps its previous content; the
                    // visibility rules below show the refresh layout instead.
                    state.qrCode?.let { qrCodeView.setQrCode(it) }
                }
                UserTicket.ActivationStatus.EXPIRED -> {
                    setWindowBrightness(originalBrightness)
                    // Visibility changes made after this call in the same frame are animated as
                    // one transition.
                    TransitionManager.beginDelayedTransition(rootLayout)
                }
                else -> {
                    //Do Nothing
                }
            }
            applyTicketTheme(state.ticketColor, ticketState)
            // Above one available ticket, the count goes into the text; with one or zero, a fixed
            // ready-to-activate string is used.
            activateText.text = if (state.availableTicketsForActivation > 1) getString(R.string.ticket_activation_text_multiple_ready_to_activate, state.availableTicketsForActivation) else getString(R.string.ticket_activation_text_ready_to_activate)
            activatedLayout.visibility = if (ticketState == UserTicket.ActivationStatus.ACTIVATED) View.VISIBLE else View.GONE
            activatedMultiplePassengersLayout.visibility = if (ticketState == UserTicket.ActivationStatus.ACTIVATED && state.isMultiActivation) View.VISIBLE else View.GONE
            // "Activate another" appears only for an activated multi-activation carnet that still
            // has at least one ticket left to activate.
            activateAnotherButton.visibility = if (ticketState == UserTicket.ActivationStatus.ACTIVATED && state.carnetId != null && state.isMultiActivation && state.availableTicketsForActivation > 0) View.VISIBLE else View.GONE
            // The count is passed twice: first to pick the plural form, then as the format
            // argument.
            passengersText.text = resources.getQuantityString(R.plurals.ticket_activation_passengers, state.passengersForPrimaryTicket, state.passengersForPrimaryTicket)
            customerAccountLayout.visibility = if (ticketState == UserTicket.ActivationStatus.AWAITING_ACTIVATION) View.GONE else View.VISIBLE
            ticketIcon.visibility = if (ticketState == UserTicket.ActivationStatus.AWAITING_ACTIVATION) View.VISIBLE else View.GONE
            activateLayout.visibility = if (ticketState == UserTicket.ActivationStatus.AWAITING_ACTIVATION) View.VISIBLE else View.GONE
            qrCodeView.visibility = if (ticketState == UserTicket.ActivationStatus.ACTIVATED) View.VISIBLE else View.GONE
            activatedLayout.visibility = if (ticketState == UserTicket.ActivationStatus.ACTIVATED && state.qrCode != null) View.VISIBLE else View.GONE
            // An activated ticket with no QR code shows the refresh layout, and the line below
            // shows the expired icon for it.
            refreshQrCodeLayout.visibility = if (ticketState == UserTicket.ActivationStatus.ACTIVATED && state.qrCode == null) View.VISIBLE else View.GONE
            expiredText.visibility = if (ticketState == UserTicket.ActivationStatus.EXPIRED) View.VISIBLE else View.GONE
            expiredIcon.visibility = if (ticketState == UserTicket.ActivationStatus.EXPIRED || ticketState == UserTicket.ActivationStatus.ACTIVATED && state.qrCode == null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Observers are registered here, but LiveData delivers values only once the view lifecycle
     * reaches STARTED. That is why the brightness captured at the end of this method is read
     * before any renderState can change it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        backButton.setOnClickListener { activity?.onBackPressed() }
        // A missing argument or -1 becomes null and the !! throws, so the fragment must be built
        // through newInstance with a real id.
        val walletId = arguments?.getInt(EXTRA_WALLET_ID, -1)?.takeIf { it != -1 }!!
        viewModel.selectTicket(walletId)
        viewModel.getStateLiveData().observe(viewLifecycleOwner, Observer {
            renderState(it)
        })
        // The click handler is re-set on every loading update, and the button is made unclickable
        // while loading so a second refresh cannot start.
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner, Observer {
            TransitionManager.beginDelayedTransition(rootLayout)
            refreshWalletLabel.text = getString(if (it.isLoading) R.string.ticket_activation_label_refresh_wallet_progress else R.string.ticket_activation_label_refresh_wallet)
            refreshWalletProgressBar.visibility = if (it.isLoading) View.VISIBLE else View.GONE
            refreshWalletButton.setOnClickListener { viewModel.refreshWallet() }
            refreshWalletButton.isClickable = !it.isLoading
        })
        // Activation errors get a localized toast and are logged to analytics. Other errors show
        // their own message if they have one, and a generic snackbar otherwise.
        viewModel.getErrors().observe(viewLifecycleOwner, Observer {
            if (it is LocalActivateTicketUseCase.ActivationError) {
                val errorMessage = it.getActivationErrorMessage(requireContext())
                showToast(requireContext(), errorMessage)
                AnalyticsTracker.logError(AnalyticsEvent.WALLET_ACTIVATE_TICKET_ERROR, errorMessage)
            } else {
                val errorMsg = it.getErrorMessage()
                if (errorMsg != null) {
                    showToast(requireContext(), errorMsg)
                } else {
                    val snackbar = SnackbarFactory.makeSnackbar(rootLayout, R.string.error_text_generic)
                    snackbar.show()
                }
            }
        })
        originalBrightness = activity?.window?.attributes?.screenBrightness ?: 1.0f
    }

    /**
     * Disposes the QR view and restores the saved brightness so it does not carry over to the next
     * screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        qrCodeView.dispose()
        setWindowBrightness(originalBrightness)
    }

    /**
     * The single dialog's listener is set only in code when the dialog is first shown. A dialog
     * found again by the same tag after recreation is re-linked to this fragment here.
     */
    override fun onStart() {
        super.onStart()
        (fragmentManager?.findFragmentByTag("TicketSingleActivationDialogFragment.tag") as? TicketSingleActivationFragment)?.activationListener = this
    }

    companion object {
        private const val EXTRA_WALLET_ID = "wallet_id"

        /**
         * Stores the wallet id in the arguments bundle, which onActivityCreated reads and
         * requires.
         */
        fun newInstance(walletId: Int): TicketActivationFragment {
            val fragment = TicketActivationFragment()
            val args = Bundle()
            args.putInt(EXTRA_WALLET_ID, walletId)
            fragment.arguments = args
            return fragment
        }
    }
}
