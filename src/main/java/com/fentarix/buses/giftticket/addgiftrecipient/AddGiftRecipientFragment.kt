/*
 * Lets the user enter an email address to send one or more wallet tickets to as a gift. The wallet
 * item ids come in through the fragment arguments and are passed to AddGiftRecipientViewModel. The
 * fragment then renders three LiveData streams from it: the ticket summary with its loading and
 * error views, the email field validation, and the outcome of the recipient lookup. Pressing
 * continue hands the typed email to the view model. A found recipient is forwarded to the host
 * activity through RecipientListener, and a missing recipient or a failure is shown in a snackbar.
 */
package com.fentarix.buses.giftticket.addgiftrecipient

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.util.getErrorMessage
import app.util.hideKeyboard
import app.util.appendWithBullet
import app.util.findView
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.base.anchorToBottom
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.common.util.TicketIconView
import com.fentarix.buses.giftticket.ParcelableRecipient
import com.goeastanglia.bus.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout

class AddGiftRecipientFragment : BaseViewModelFragment<AddGiftRecipientViewModel>() {

    override val viewModelClass = AddGiftRecipientViewModel::class.java
    /**
     * Read once from the arguments that newInstance writes, and converted from IntArray to List.
     * The double non-null assertion throws if the fragment was built without those arguments. The
     * size of this list also picks the toolbar title.
     */
    val walletItemIds by lazy {
        arguments!!.getIntArray(ARG_WALLET_ITEM_IDS)!!.toList()
    }

    /* --- View handlers --- */

    private val root: View by findView(R.id.root)
    private val loadingView: View by findView(R.id.loading_view)
    private val errorView: View by findView(R.id.error_view)

    private val collapsingToolbar: CollapsingToolbarLayout by findView(R.id.collapsing_toolbar)
    private val toolbar: Toolbar by findView(R.id.toolbar)

    private val ticketIcon: TicketIconView by findView(R.id.ticket_icon)
    private val zone: TextView by findView(R.id.zone)
    private val description: TextView by findView(R.id.description)

    private val recipientDisclaimer: TextView by findView(R.id.recipient_disclaimer)
    private val emailLayout: TextInputLayout by findView(R.id.email_layout)
    private val email: EditText by findView(R.id.email_input)
    private val continueButton: TextView by findView(R.id.continue_button)
    private val continueButtonLoading: View by findView(R.id.continue_button_loading)

    /**
     * Kept as one instance so that onDestroyView can remove the same object that onViewCreated
     * added.
     */
    private val errorClearingWatcher = ErrorClearingWatcher()

    override val layoutId = R.layout.fragment_add_gift_recipient

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ids are handed over before the observers below are attached, so the view model has
        // them before any ticket state is rendered.
        viewModel.setWalletItemIds(walletItemIds)

        viewModel.ticketState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is AddGiftRecipientViewModel.TicketState.TicketFound -> {
                    ticketIcon.showTicketColor(it.walletItem.ticketColor)
                    ticketIcon.showIcon()
                    zone.text = it.walletItem.product.name
                    val descriptionBuilder = SpannableStringBuilder()
                    descriptionBuilder.appendWithBullet(it.walletItem.passengerType.label)
                    descriptionBuilder.appendWithBullet(it.walletItem.product.displayLabel)
                    description.text = descriptionBuilder
                    loadingView.visibility = View.GONE
                    errorView.visibility = View.GONE

                    recipientDisclaimer.setText(R.string.gift_ticket_multiple_recipient_email_disclaimer)
                    continueButton.visibility = View.VISIBLE
                    // While a recipient lookup is running, the button stops responding to clicks
                    // and its label is blanked so the spinner in continueButtonLoading shows in
                    // its place. When the lookup ends, the label returns and the spinner hides.
                    continueButton.isClickable = !it.isLoadingRecipient
                    continueButton.text =
                        if (it.isLoadingRecipient) "" else getString(R.string.common_label_continue)
                    continueButtonLoading.visibility =
                            if (it.isLoadingRecipient) View.VISIBLE else View.GONE
                }
                is AddGiftRecipientViewModel.TicketState.Idle -> {
                    // Idle means the ticket is still loading, so only the loading view shows and
                    // the continue controls stay hidden until TicketFound arrives.
                    loadingView.visibility = View.VISIBLE
                    errorView.visibility = View.GONE
                    continueButton.visibility = View.GONE
                    continueButtonLoading.visibility = View.GONE
                }
                is AddGiftRecipientViewModel.TicketState.TicketError -> {
                    loadingView.visibility = View.GONE
                    errorView.visibility = View.VISIBLE
                    continueButton.visibility = View.GONE
                    continueButtonLoading.visibility = View.GONE
                }
            }
        })

        viewModel.emailValidation.observe(viewLifecycleOwner, Observer {
            // A null error clears the message under the field. Each other validity value maps to
            // its own error string.
            emailLayout.error = when (it) {
                FieldValidity.VALID -> null
                FieldValidity.EMPTY -> getString(R.string.gift_ticket_empty_email)
                FieldValidity.INVALID -> getString(R.string.gift_ticket_invalid_email)
                FieldValidity.TOO_SHORT -> getString(R.string.add_name_error_too_short)
            }
            // The keyboard is hidden only on a valid email, so the user can keep typing to correct
            // an error.
            if (it == FieldValidity.VALID) emailLayout.hideKeyboard()
        })

        viewModel.recipientResults.observe(viewLifecycleOwner, Observer {
            when (it) {
                is AddGiftRecipientViewModel.RecipientState.Success -> {
                    notifyRecipientSelected(it.recipient)
                }
                is AddGiftRecipientViewModel.RecipientState.RecipientNotFound -> {
                    val snackbar = SnackbarFactory
                            .makeSnackbar(root, R.string.gift_ticket_recipient_not_found)
                    snackbar.anchorToBottom()
                    snackbar.show()
                }
                is AddGiftRecipientViewModel.RecipientState.Error -> {
                    // Falls back to the generic bad-request text when getErrorMessage yields null
                    // for the exception.
                    val snackbar = SnackbarFactory
                            .makeSnackbar(root,
                                    it.e.getErrorMessage()
                                            ?: getString(R.string.error_text_bad_request))
                    snackbar.anchorToBottom()
                    snackbar.show()
                }
            }
        })
    }

    private fun notifyRecipientSelected(recipient: ParcelableRecipient) {
        (activity as? RecipientListener)?.onRecipientSelected(recipient)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addTextChangedListener in onViewCreated, so the watcher is detached when the
        // view is torn down.
        email.removeTextChangedListener(errorClearingWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With ids [4, 7, 9] the title is the plural string formatted with 3. With a single id it
        // is the plain gift ticket title.
        collapsingToolbar.setTitle(if (walletItemIds.size > 1) {
            getString(R.string.gift_tickets_multiple, walletItemIds.size)
        } else {
            getString(R.string.gift_ticket)
        })
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        email.addTextChangedListener(errorClearingWatcher)
        continueButton.visibility = View.VISIBLE
        // The email is read at the moment of the click. Validation and lookup results come back
        // through the emailValidation and recipientResults observers, not as a return value.
        continueButton.setOnClickListener { viewModel.lookupRecipientByEmail(email.text.toString()) }
    }

    /* --- Classes and interfaces --- */

    interface RecipientListener {
        fun onRecipientSelected(recipient: ParcelableRecipient)
    }

    /**
     * Declared inner so it can reach the fragment's emailLayout. Only onTextChanged does any work.
     */
    private inner class ErrorClearingWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any edit to the text clears the error set on the TextInputLayout.
            emailLayout.error = null
        }
    }

    /* --- Static --- */

    companion object {
        private const val ARG_WALLET_ITEM_IDS = "walletItemIds"

        /**
         * Writes the ids into the arguments Bundle as an IntArray under ARG_WALLET_ITEM_IDS, which
         * walletItemIds later reads. Building the fragment through this method is what gives that
         * lazy read its data.
         */
        fun newInstance(walletItemIds: List<Int>) = AddGiftRecipientFragment().apply {
            arguments = Bundle().apply {
                putIntArray(ARG_WALLET_ITEM_IDS, walletItemIds.toIntArray())
            }
        }
    }
}
