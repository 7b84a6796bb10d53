/*
 * Confirms who receives gifted wallet tickets. newInstance packs the wallet item ids and the
 * recipient into the arguments. onViewCreated fills the title and recipient fields and wires the
 * buttons. onActivityCreated gives the ids to the view model, then renders its state and one-off
 * events. The state decides which of the loading view, error view and confirm button is visible,
 * and locks both buttons while a gift is being sent. Moves back or onward go to the host activity
 * through Listener, and do nothing when the activity does not implement it.
 */
package com.fentarix.buses.giftticket.confirmgiftrecipient

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.util.appendWithBullet
import app.util.findView
import app.util.getErrorMessage
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.base.anchorToBottom
import com.fentarix.buses.common.util.TicketIconView
import com.fentarix.buses.giftticket.ParcelableRecipient
import com.goeastanglia.bus.R
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Shows the tickets and the recipient found for the email, and sends the tickets once confirmed.
 */
class ConfirmGiftRecipientFragment : BaseViewModelFragment<ConfirmGiftRecipientViewModel>() {

    override val layoutId = R.layout.fragment_confirm_gift_recipient
    override val viewModelClass = ConfirmGiftRecipientViewModel::class.java

    /**
     * Set by newInstance; the !! throw for a fragment made any other way.
     */
    private val walletItemIds by lazy { arguments!!.getIntArray(ARG_WALLET_ITEM_IDS)!!.toList() }
    /**
     * Lazy, so the Bundle is read once, on first use; fragment arguments are kept when the
     * fragment is recreated, so both values survive a configuration change.
     */
    private val recipient by lazy { arguments!!.getParcelable<ParcelableRecipient>(ARG_RECIPIENT)!! }

    private val root: View by findView(R.id.root)
    private val collapsingToolbar: CollapsingToolbarLayout by findView(R.id.collapsing_toolbar)
    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val loadingView: View by findView(R.id.loading_view)
    private val errorView: View by findView(R.id.error_view)
    private val ticketIcon: TicketIconView by findView(R.id.ticket_icon)
    private val zone: TextView by findView(R.id.zone)
    private val description: TextView by findView(R.id.description)
    private val recipientName: TextView by findView(R.id.recipient_name)
    private val recipientEmail: TextView by findView(R.id.recipient_email)
    private val confirmButton: TextView by findView(R.id.confirm_button)
    private val confirmButtonLoading: View by findView(R.id.confirm_button_loading)
    private val changeRecipientButton: View by findView(R.id.change_recipient_button)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The count of ids picks the title: three ids give gift_tickets_multiple with 3, while one
        // id gives the singular gift_ticket.
        collapsingToolbar.title = if (walletItemIds.size > 1) {
            getString(R.string.gift_tickets_multiple, walletItemIds.size)
        } else {
            getString(R.string.gift_ticket)
        }
        recipientName.text = recipient.fullName
        recipientEmail.text = recipient.email

        // Both the navigation icon and the change button go back to the step where the recipient
        // is entered.
        toolbar.setNavigationOnClickListener { listener()?.onBackToAddRecipient() }
        changeRecipientButton.setOnClickListener { listener()?.onBackToAddRecipient() }
        // Sends the recipient from the arguments; the view model answers with a state whose
        // isGiftingTicket is true while it sends.
        confirmButton.setOnClickListener { viewModel.confirmRecipient(recipient) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ids reach the view model before its state is observed below.
        viewModel.addWalletItemIds(walletItemIds)

        // The three views are exclusive: Loading shows the spinner, TicketError shows the error
        // view and TicketFound shows the confirm button. Any other state hides all three. The
        // button spinner is reset here and shown again below only while gifting.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            loadingView.visibility = if (state is ConfirmGiftRecipientViewModel.ViewState.Loading) View.VISIBLE else View.GONE
            errorView.visibility = if (state is ConfirmGiftRecipientViewModel.ViewState.TicketError) View.VISIBLE else View.GONE
            confirmButton.visibility = if (state is ConfirmGiftRecipientViewModel.ViewState.TicketFound) View.VISIBLE else View.GONE
            confirmButtonLoading.visibility = View.GONE

            if (state is ConfirmGiftRecipientViewModel.ViewState.TicketFound) {
                // One wallet item stands for the whole group; state.quantity says how many are
                // sent.
                val ticket = state.walletItem
                ticketIcon.showTicketColor(ticket.ticketColor)
                ticketIcon.showIcon()
                zone.text = ticket.product.name
                val descriptionBuilder = SpannableStringBuilder()
                // "3x " when several tickets of the group go at once.
                if (state.quantity > 1) descriptionBuilder.append("${state.quantity}x ")
                descriptionBuilder.append(ticket.passengerType.label)
                descriptionBuilder.appendWithBullet(ticket.product.displayLabel)
                description.text = descriptionBuilder

                // While sending, the button can't be pressed again and the spinner takes its label.
                confirmButton.isClickable = !state.isGiftingTicket
                // The empty label leaves the button showing only the spinner drawn over it.
                confirmButton.text = if (state.isGiftingTicket) "" else getString(R.string.gift_ticket_confirm_send)
                confirmButtonLoading.visibility = if (state.isGiftingTicket) View.VISIBLE else View.GONE
                changeRecipientButton.isEnabled = !state.isGiftingTicket
            }
        })

        // Dismissed reports the number of ids sent. Error shows a snackbar with the error's own
        // message, or the generic text when it has none.
        viewModel.eventsLiveData.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is ConfirmGiftRecipientViewModel.Event.Dismissed ->
                    listener()?.onRecipientConfirmed(recipient, walletItemIds.size)
                is ConfirmGiftRecipientViewModel.Event.Error -> {
                    val snackbar = SnackbarFactory.makeSnackbar(
                        root,
                        event.e.getErrorMessage() ?: getString(R.string.error_text_generic)
                    )
                    snackbar.anchorToBottom()
                    snackbar.show()
                }
            }
        })
    }

    /**
     * The safe cast gives null when the host activity is not a Listener, so every listener()?.
     * call above is then skipped.
     */
    private fun listener() = activity as? Listener

    interface Listener {
        /**
         * The tickets were sent; [quantity] is how many.
         */
        fun onRecipientConfirmed(recipient: ParcelableRecipient, quantity: Int)

        fun onBackToAddRecipient()
    }

    companion object {
        /**
         * Bundle keys shared by newInstance and the lazy properties above.
         */
        private const val ARG_WALLET_ITEM_IDS = "walletItemIds"
        private const val ARG_RECIPIENT = "recipient"

        fun newInstance(walletItemIds: List<Int>, recipient: ParcelableRecipient) =
            ConfirmGiftRecipientFragment().apply {
                arguments = Bundle().apply {
                    // The list is stored as an IntArray, since a Bundle holds int arrays;
                    // walletItemIds turns it back into a List.
                    putIntArray(ARG_WALLET_ITEM_IDS, walletItemIds.toIntArray())
                    putParcelable(ARG_RECIPIENT, recipient)
                }
            }
    }
}
