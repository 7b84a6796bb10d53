/*
 * Shows a dialog where the user picks how many tickets to activate at once, for either a single
 * ticket id or a wallet item id passed as arguments. An activity-scoped
 * TicketMultiActivationViewModel is bound in onActivityCreated and given the id. Its state
 * LiveData decides which of the loading, chooser or empty panels is visible. Each MultiActivation
 * state rebinds the expiry text and the plus/minus stepper, whose count is kept in
 * selectedQuantity. Pressing activate sends the id and count to the view model, and a
 * MultiActivationFinished state closes the dialog.
 */
package com.fentarix.buses.tickets.activation.multiactivation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.inject.fragment.FragmentInjector
import app.inject.viewmodel.ViewModelFactory
import app.util.findView
import app.util.londonZone
import app.util.setDebounceClickListener
import com.fentarix.buses.common.util.formatDuration
import com.fentarix.buses.tickets.activation.multiactivation.TicketMultiActivationViewModel.MultiActivationState
import com.goeastanglia.bus.R
import timber.log.Timber
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject

class TicketMultiActivationFragment : DialogFragment() {

    private val multiActivationView: View by findView(R.id.multi_activation_view)
    private val emptyView: View by findView(R.id.empty_view)
    private val loadingView: View by findView(R.id.loading_view)
    private val description: TextView by findView(R.id.description)
    private val ticketsQuantity: TextView by findView(R.id.tickets_quantity)
    private val minusButton: View by findView(R.id.minus_container)
    private val plusButton: View by findView(R.id.plus_container)
    private val quantity: TextView by findView(R.id.quantity)
    private val activateButton: View by findView(R.id.btn_activate)
    private val cancelButton: View by findView(R.id.btn_cancel)
    private val emptyOkButton: View by findView(R.id.btn_empty_ok)

    /**
     * Both formatters carry londonZone as an override zone, so a UTC ZonedDateTime is converted to
     * that zone before printing; Locale.UK fixes day and month names.
     */
    private val dateFormatter =
        DateTimeFormatter.ofPattern("EEE dd MMM yyyy").withZone(londonZone).withLocale(Locale.UK)
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm").withZone(londonZone).withLocale(Locale.UK)

    // -1 marks an argument that was not passed
    private val ticketId: Int? by lazy {
        arguments?.getInt(BUNDLE_TICKET_ID, -1).takeIf { it != -1 }
    }
    private val walletItemId: Int? by lazy {
        arguments?.getInt(BUNDLE_WALLET_ITEM_ID, -1).takeIf { it != -1 }
    }
    /**
     * This is the raw stepper count that the activate button sends; updateQuantity derives the
     * displayed value from it by clamping.
     */
    private var selectedQuantity: Int = 1

    /**
     * Set by FragmentInjector.inject in onAttach, so it is ready before onActivityCreated builds
     * the view model.
     */
    @Inject lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: TicketMultiActivationViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logEvent(AnalyticsEvent.WALLET_ACTIVATE_TICKET_ASK)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ticket_multi_activation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the host activity, so the same instance is returned for every request with
        // this activity and class, and it outlives a recreated dialog.
        viewModel =
            ViewModelProviders.of(requireActivity(), viewModelFactory).get(TicketMultiActivationViewModel::class.java)
        // Lets the view model receive this fragment's lifecycle events, which requires it to be a
        // LifecycleObserver.
        lifecycle.addObserver(viewModel)

        // A ticket id takes precedence over a wallet item id; if neither was passed, nothing is
        // selected and the dialog shows whatever state the view model already holds.
        if (ticketId != null) {
            viewModel.selectTicketId(ticketId!!)
        } else if (walletItemId != null) {
            viewModel.selectWalletItem(walletItemId!!)
        }

        // At most one panel is visible for any state; Finished and Error hide all three, and only
        // Finished dismisses the dialog.
        viewModel.state.observe(this, Observer {
            loadingView.visibility =
                if (it is MultiActivationState.MultiActivationLoading) View.VISIBLE else View.GONE
            multiActivationView.visibility =
                if (it is MultiActivationState.MultiActivation) View.VISIBLE else View.GONE
            emptyView.visibility =
                if (it is MultiActivationState.MultiActivationNoTickets) View.VISIBLE else View.GONE

            when (it) {
                is MultiActivationState.MultiActivationFinished -> dismiss()
                is MultiActivationState.MultiActivation -> bindActivation(it)
                is MultiActivationState.MultiActivationError -> Timber.d("Error: ${it.errorMessage}")
                else -> {}
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists, so the dialog spans the full screen
        // width and its height follows the content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the spinner until the first state arrives through the observer registered in
        // onActivityCreated.
        loadingView.visibility = View.VISIBLE

        // Debounced so rapid taps do not send several activation requests; it uses the same
        // precedence as selection, ticket id first, else wallet item id with
        // activateMultipleTickets.
        activateButton.setDebounceClickListener {
            if (ticketId != null) {
                viewModel.activateTicket(ticketId!!, selectedQuantity)
            } else if (walletItemId != null) {
                viewModel.activateMultipleTickets(walletItemId!!, selectedQuantity)
            }
            AnalyticsTracker.logEvent(AnalyticsEvent.WALLET_ACTIVATE_TICKET)
        }
        cancelButton.setOnClickListener {
            dismiss()
            AnalyticsTracker.logEvent(AnalyticsEvent.WALLET_ACTIVATE_TICKET_CANCEL)
        }
        emptyOkButton.setOnClickListener { dismiss() }
    }

    private fun bindActivation(tickets: MultiActivationState.MultiActivation) {
        val availableCount = tickets.numTicketsAvailableForActivation
        // Treats the expiry as UTC; the formatters convert it to londonZone. For example, 23:30
        // UTC prints as the next day at 00:30 whenever londonZone is one hour ahead.
        val expiryDate = tickets.ticketExpiryDate.atZone(ZoneOffset.UTC)
        description.text =
            getString(
                R.string.ticket_activation_text_activate_warning,
                formatDuration(context!!, tickets.expiryInMinutes),
                expiryDate.format(dateFormatter),
                expiryDate.format(timeFormatter)
            )
        updateQuantity(availableCount)

        // Listeners are replaced on every MultiActivation state so they use the latest count.
        plusButton.setOnClickListener { selectedQuantity++; updateQuantity(availableCount) }
        minusButton.setOnClickListener { selectedQuantity--; updateQuantity(availableCount) }
    }

    /**
     * Example: max 3 and selectedQuantity 5 shows 3, with minus enabled and plus disabled.
     * coerceIn throws when max is below 1, so MultiActivation needs at least one ticket.
     */
    private fun updateQuantity(max: Int) {
        // Shown quantity is kept between 1 and the number of available tickets
        val clampedQuantity = selectedQuantity.coerceIn(1, max)
        quantity.text = clampedQuantity.toString()
        // With max 1, both buttons are disabled and the count stays at 1.
        minusButton.isEnabled = clampedQuantity > 1
        plusButton.isEnabled = clampedQuantity < max
        ticketsQuantity.text = getString(
            R.string.ticket_activation_label_activate_multiple_tickets_counter,
            clampedQuantity, max
        )
    }

    companion object {

        private const val BUNDLE_WALLET_ITEM_ID = "walletItemId"
        private const val BUNDLE_TICKET_ID = "ticketId"

        /**
         * Each factory stores exactly one id key, so the other lazy id property resolves to null.
         */
        fun newTicketInstance(ticketId: Int) = TicketMultiActivationFragment().apply {
            arguments = Bundle().apply { putInt(BUNDLE_TICKET_ID, ticketId) }
        }

        fun newWalletItemInstance(walletItemId: Int) = TicketMultiActivationFragment().apply {
            arguments = Bundle().apply { putInt(BUNDLE_WALLET_ITEM_ID, walletItemId) }
        }
    }
}
