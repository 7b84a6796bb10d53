/*
 * Shows which payment method types can be added and starts the flow for the one the user taps. A
 * tap goes through updatePaymentType, which records the type both here and in the view model, then
 * opens the card screen, asks for a client token, or starts Google Pay. When a client token
 * arrives, the observer set up in onActivityCreated passes it to startBraintreeFlow and then
 * branches on selectedPaymentType: it submits the card, requests a PayPal billing agreement, or
 * launches Visa Checkout. The payment state stream drives the loading view, the error message and
 * the success screen, and selectedPaymentType must be set before a success arrives.
 */
package com.fentarix.buses.paymentmethods.addpaymentmethod

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.util.findView
import com.braintreepayments.api.Card
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.models.PayPalRequest
import com.fentarix.buses.common.base.SuccessActivity
import com.fentarix.buses.paymentmethods.BasePaymentFragment
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodState.ErrorState
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodState.LoadingState
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodState.SuccessState
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodViewModel.BillingAddress
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodViewModel.CreditCard
import com.fentarix.buses.paymentmethods.addpaymentmethod.addcard.CardDetailsFragment
import com.fentarix.domain.customer.PaymentType
import com.fentarix.domain.customer.PaymentType.TYPE_CREDIT_CARD
import com.fentarix.domain.customer.PaymentType.TYPE_GOOGLE_PAY
import com.fentarix.domain.customer.PaymentType.TYPE_PAYPAL
import com.fentarix.domain.customer.PaymentType.TYPE_VISA_CHECKOUT
import com.goeastanglia.bus.R
import java.util.Locale

/**
 * Lets the user pick a payment method type and add it.
 */
class AddPaymentMethodFragment : BasePaymentFragment<AddPaymentMethodViewModel>() {
    override val viewModelClass = AddPaymentMethodViewModel::class.java
    override val layoutId = R.layout.fragment_add_payment_method

    private val rootView by findView<View>(R.id.root_layout)
    private val loadingView by findView<View>(R.id.loading_view)
    private val toolbar by findView<Toolbar>(R.id.toolbar)
    private val paymentCard by findView<View>(R.id.add_card)
    private val paypal by findView<View>(R.id.add_paypal)
    private val visaCheckout by findView<View>(R.id.add_visa_checkout)
    private val googlePay by findView<View>(R.id.add_google_pay)

    /**
     * The token and success observers branch on this field, so it must hold the tapped type before
     * either fires; it stays null until a method is tapped.
     */
    private var selectedPaymentType: PaymentType? = null

    override val progressView: View get() = loadingView
    override fun getSnackbarAnchor(): View = rootView

    companion object {
        fun newInstance(): AddPaymentMethodFragment {
            return AddPaymentMethodFragment()
        }

    }

    /**
     * Adds the swap to the back stack, so back returns to this list; does nothing when the
     * fragment has no activity.
     */
    private fun replaceFragment(fragment: Fragment) {
        activity?.supportFragmentManager?.apply {
            beginTransaction()
                ?.replace(R.id.fragment_container, fragment)
                ?.addToBackStack(null)
                ?.commit()
        }
    }

    fun submitCreditCard(card: CreditCard) {
        viewModel.setCard(card)
    }

    /**
     * Credit card only opens the card screen here, and its token is requested later by
     * submitCardDetails. PayPal and Visa Checkout continue in the clientToken observer. Google Pay
     * does not wait for a token, which is why that observer has an empty branch for it. A null
     * type only clears the selection.
     */
    private fun updatePaymentType(type: PaymentType?) {
        selectedPaymentType = type
        viewModel.selectPaymentType(type)
        selectedPaymentType?.apply {
            when (this) {
                TYPE_CREDIT_CARD -> replaceFragment(CardDetailsFragment.newInstance())
                TYPE_PAYPAL -> {
                    viewModel.prepareRequest()
                    viewModel.requestClientToken()
                }
                TYPE_VISA_CHECKOUT -> {
                    viewModel.prepareRequest()
                    viewModel.requestClientToken()
                }
                TYPE_GOOGLE_PAY -> {
                    viewModel.startGooglePay()
                }
            }
        }
    }

    private fun startPayPalRequest() {
        // If the view model gives no display name, the R.string.paypal text is used; the locale is
        // always Locale.UK ("en_GB"), whatever the device locale is.
        val payPalRequest = PayPalRequest()
            .displayName(viewModel.payPalDisplayName() ?: getString(R.string.paypal))
            .localeCode(Locale.UK.toString())
        PayPal.requestBillingAgreement(braintreeClient, payPalRequest)
    }

    fun getPaymentViewModel(address: BillingAddress) {
        viewModel.setBillingAddress(address)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Owned by the view: coming back from the card screens runs this again.
        with(viewModel) {
            // Runs again for every token emitted, so the step that follows is picked from whatever
            // type is selected at that moment.
            clientToken().observe(
                viewLifecycleOwner,
                Observer {
                    startBraintreeFlow(it)
                    selectedPaymentType?.apply {
                        when (this) {
                            TYPE_CREDIT_CARD -> submitCard()
                            TYPE_GOOGLE_PAY -> {
                            }
                            TYPE_PAYPAL -> startPayPalRequest()
                            TYPE_VISA_CHECKOUT -> launchVisaCheckout()
                        }
                    }
                }
            )
            // Each emitted card builder is tokenized with the current braintreeClient.
            cardBuilder().observe(
                viewLifecycleOwner,
                Observer { Card.tokenize(braintreeClient, it) }
            )
            paymentState().observe(
                viewLifecycleOwner,
                Observer {
                    // A success does not hide the loading view, because the screen is closed
                    // straight after.
                    when (it) {
                        is LoadingState -> {
                            showLoading()
                        }
                        is ErrorState -> {
                            hideLoading()
                            showError(it.throwableWithError.message)
                        }
                        is SuccessState -> {
                            // Asks for a customer refresh before the activity finishes.
                            viewModel.refreshCustomer()
                            finishWithSuccessView()
                        }
                    }
                }
            )
            availableMethods().observe(
                viewLifecycleOwner,
                Observer {
                    showAvailableMethods(it)
                }
            )
            // The list this produces arrives through the availableMethods observer above and is
            // passed to showAvailableMethods.
            loadAvailableMethods()
        }
    }

    /**
     * The card tile is not toggled here: it stays as the layout sets it, and its listener is set
     * in onViewCreated. Each emission sets new listeners that replace the old ones. For example,
     * [TYPE_PAYPAL] shows PayPal and hides Visa Checkout and Google Pay.
     */
    private fun showAvailableMethods(methods: List<PaymentType>) {
        paypal.visibility = if (methods.contains(TYPE_PAYPAL)) View.VISIBLE else View.GONE
        paypal.setOnClickListener { updatePaymentType(TYPE_PAYPAL) }
        visaCheckout.visibility =
            if (methods.contains(TYPE_VISA_CHECKOUT)) View.VISIBLE else View.GONE
        visaCheckout.setOnClickListener { updatePaymentType(TYPE_VISA_CHECKOUT) }
        googlePay.visibility = if (methods.contains(TYPE_GOOGLE_PAY)) View.VISIBLE else View.GONE
        googlePay.setOnClickListener { updatePaymentType(TYPE_GOOGLE_PAY) }
    }

    private fun finishWithSuccessView() {
        // A null type makes error() throw IllegalStateException with this message. The when has no
        // else, so a new PaymentType needs its own title here.
        val addPaymentTitleRes = when (checkNotNull(selectedPaymentType ?: error("No payment method type set"))) {
            TYPE_CREDIT_CARD -> R.string.add_card_success_title
            TYPE_PAYPAL -> R.string.add_paypal_success_title
            TYPE_VISA_CHECKOUT -> R.string.add_visa_checkout_success_title
            TYPE_GOOGLE_PAY -> R.string.add_g_pay_success_title
        }
        val size = requireActivity()
        startActivity(SuccessActivity.createIntent(size, getString(addPaymentTitleRes)))
        // Finishing the host activity means back on the success screen does not return to this
        // flow.
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closes the whole activity instead of popping the fragment back stack.
        toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        paymentCard.setOnClickListener {
            updatePaymentType(TYPE_CREDIT_CARD)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Fetches a client token first when no Braintree client exists yet, else submits the card right away.
    fun submitCardDetails() {
        viewModel.prepareRequest()
        // With no client, the token request leads back to the clientToken observer, which calls
        // submitCard because the selected type is TYPE_CREDIT_CARD.
        if (braintreeClient == null) {
            viewModel.requestClientToken()
        } else {
            viewModel.submitCard()
        }
    }
}
