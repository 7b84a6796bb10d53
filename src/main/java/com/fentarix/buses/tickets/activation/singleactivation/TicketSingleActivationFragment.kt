/*
 * Shows a confirmation dialog for activating one wallet ticket, with text saying how long the
 * ticket lasts and when it expires in London time. `newInstance` stores the wallet item id in the
 * arguments, and `onAttach` injects the view model factory. `onCreateDialog` builds and shows the
 * dialog. `onActivityCreated` then passes the id to an activity-scoped view model and fills the
 * dialog text from each ticket it publishes. The positive button hands the id to
 * `activationListener`, which the host must set and which is cleared in `onDestroy`; both buttons
 * log analytics events.
 */
package com.fentarix.buses.tickets.activation.singleactivation

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.inject.fragment.FragmentInjector
import app.inject.viewmodel.ViewModelFactory
import app.util.londonZone
import app.util2.nowUtcLocalDateTime
import app.ticket.model.UserTicket

import com.fentarix.buses.common.util.formatDuration
import com.goeastanglia.bus.R

import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

import timber.log.Timber

import java.util.Locale

class TicketSingleActivationFragment : DialogFragment() {

    /**
     * Set by `FragmentInjector.inject` in `onAttach`, so it is ready before `onActivityCreated`
     * reads it.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: TicketSingleActivationViewModel
    /**
     * If this is still null when the button is pressed, the click only logs a debug line and the
     * analytics event.
     */
    var activationListener: ActivationListener? = null

    companion object Factory {
        /**
         * The id is stored under the same key that the `walletItemId` property reads back, so the
         * two strings must stay in step.
         */
        fun newInstance(walletItemId: Int): TicketSingleActivationFragment {
            val fragment = TicketSingleActivationFragment()
            val args = Bundle().apply {
                putInt(
                    "walletItemId",
                    walletItemId
                )
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy because the dialog and its content layout exist only after `onCreateDialog`; the first
     * read happens in the observer, which runs later.
     */
    private val contentView: TextView by lazy { dialog!!.findViewById<TextView>(R.id.content) }
    /**
     * -1 marks a missing value, so absent arguments or an id of -1 throw a NullPointerException on
     * first read.
     */
    private val walletItemId by lazy {
        arguments?.getInt(
            "walletItemId",
            -1
        )?.takeIf { it != -1 }!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialogBuilder = AlertDialog.Builder(context)

        with(dialogBuilder) {
            setTitle(context.getString(R.string.ticket_activation_label_activate_ticket))
            setView(R.layout.dialog_ticket_single_activation_content)

            setPositiveButton(
                R.string.ticket_activation_label_activate,
                DialogInterface.OnClickListener { _, _ ->
                    val listener = activationListener
                    if (listener != null) {
                        listener.onActivate(walletItemId)
                    } else {
                        Timber.d("Ticket single activation listener not attached")
                    }
                    AnalyticsTracker.logEvent(AnalyticsEvent.WALLET_ACTIVATE_TICKET)
                }
            )

            setNegativeButton(R.string.cancel, CancelClickListener)
            // `show()` returns the built AlertDialog, which becomes this fragment's dialog.
            return show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val dateFormatter = DateTimeFormatter.ofPattern("EEE dd MMM yyyy").withZone(londonZone).withLocale(Locale.UK)
        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm").withZone(londonZone).withLocale(Locale.UK)

        // Scoped to the activity, so the fragment gets the activity's instance of this view model
        // rather than one of its own.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[TicketSingleActivationViewModel::class.java]
        lifecycle.addObserver(viewModel)

        viewModel.setWalletItemId(walletItemId)

        viewModel.walletLiveData.observe(this, Observer { ticket: UserTicket ->

            val context = requireContext()
            val now = nowUtcLocalDateTime()
            val expiry = ticket.calculateExpiry(now)

            // `until` counts whole minutes and drops any remainder, so now 10:00:30 and expiry
            // 12:30 give 149.
            val activatesIn = now.until(expiry, ChronoUnit.MINUTES)

            // Expiry is a UTC local time; `atZone(UTC)` makes it an instant that the London-zoned
            // formatters convert, so 12:30 UTC in summer prints 13:30.
            contentView.text = context.getString(
                R.string.ticket_activation_text_activate_warning,
                formatDuration(context, activatesIn),
                expiry.atZone(ZoneOffset.UTC).format(dateFormatter),
                expiry.atZone(ZoneOffset.UTC).format(timeFormatter)
            )
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged on every creation, including when the fragment is recreated.
        AnalyticsTracker.logEvent(AnalyticsEvent.WALLET_ACTIVATE_TICKET_ASK)
    }

    override fun onDestroy() {
        super.onDestroy()
        activationListener = null
    }

    interface ActivationListener {
        fun onActivate(walletItemId: Int)
    }

    /**
     * Only logs; the dialog closes itself after the button is pressed.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            AnalyticsTracker.logEvent(AnalyticsEvent.WALLET_ACTIVATE_TICKET_CANCEL)
        }
    }
}
