/*
 * Base class for fragments that add a payment method through Braintree. startBraintreeFlow must
 * run first with a token: it creates the Braintree fragment, attaches the nonce, error and cancel
 * listeners, and only then stores it in braintreeClient, which launchVisaCheckout and the tokenize
 * step rely on. Visa Checkout opens VisaCheckoutActivity for a result, and onActivityResult reads
 * the returned summary. On success the summary is tokenized through the same client, and the
 * resulting nonce reaches the nonce listener. That listener collects device data and hands both to
 * the view model's handleNonce, while errors show a snackbar and are reported. Subclasses supply
 * the progress view and the snackbar anchor.
 */
package com.fentarix.buses.paymentmethods

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import app.common.core.CrashReporter
import app.util.hide
import app.util.show
import app.util.findView
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.VisaCheckout
import com.braintreepayments.api.exceptions.ErrorWithResponse
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.BraintreeResponseListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.paymentmethods.addpaymentmethod.visacheckout.VisaCheckoutActivity
import com.goeastanglia.bus.R
import com.google.android.material.snackbar.Snackbar
import com.visa.checkout.PurchaseInfo
import com.visa.checkout.VisaPaymentSummary
import timber.log.Timber
import java.math.BigDecimal
import java.util.Locale

abstract class BasePaymentFragment<TViewModel : BasePaymentViewModel> : BaseViewModelFragment<TViewModel>() {

    private val root: View by findView(R.id.fragment_container)

    abstract val progressView: View
    /**
     * Null until startBraintreeFlow succeeds. It stays null if newInstance throws
     * InvalidArgumentException, and it is assigned only after all three listeners are attached.
     */
    var braintreeClient: BraintreeFragment? = null
        private set
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a Visa Checkout result with RESULT_OK and non-null data is handled. A cancelled
        // result or any other request code is ignored here.
        if (requestCode == VISA_CHECKOUT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val summary: VisaPaymentSummary? = data.getParcelableExtra("payment_summary")
            if (summary != null) {
                handlePaymentSummary(summary)
            }
        }
    }

    private fun handlePaymentSummary(summary: VisaPaymentSummary) {
        // The customer is refreshed for every status before branching, including error and cancel.
        viewModel.refreshCustomer()
        val callId = summary.statusName
        // Any status string not listed below does nothing beyond the refresh above.
        when (callId) {
            "payment.success" -> {
                hideLoading()
                VisaCheckout.tokenize(
                    braintreeClient,
                    summary
                )
            }
            "payment.error", "payment.failure" -> viewModel.onPaymentError()
            "payment.cancel" -> {
                val activity = activity as? ComponentActivity
                // If the host is not a ComponentActivity, the as? cast gives null and the cancel
                // status is silently ignored.
                activity?.onBackPressed()
            }
        }
    }

    fun showLoading() {
        progressView.show()
    }

    fun hideLoading() {
        progressView.hide()
    }

    fun startBraintreeFlow(paymentToken: String) {
        try {
            val braintreeFragment = BraintreeFragment.newInstance(this, paymentToken)

            braintreeFragment.addListener(PaymentMethodNonceCreatedListener { paymentMethodNonce ->
                if (paymentMethodNonce != null) {
                    // The callback reads the braintreeClient field when it runs, not the local
                    // braintreeFragment. By then the field has been assigned at the end of the try
                    // block.
                    DataCollector.collectDeviceData(
                        braintreeClient,
                        BraintreeResponseListener { deviceDataString ->
                            viewModel.handleNonce(
                                deviceData = deviceDataString,
                                nonce = paymentMethodNonce.nonce
                            )
                        })
                } else {
                    Timber.e("Nonce returned is null")
                }
            })

            braintreeFragment.addListener(BraintreeErrorListener { e ->
                val errorMessage = (e as? ErrorWithResponse)?.message
                showError(errorMessage)
                CrashReporter.reportError(e)
            })

            // A Braintree cancel finishes the activity hosting the Braintree fragment. If that
            // fragment is detached, its activity is null and nothing happens.
            braintreeFragment.addListener(BasePaymentFragmentDismissListener(braintreeFragment))
            braintreeClient = braintreeFragment
        } catch (error: InvalidArgumentException) {
            CrashReporter.reportError(error)
        }
    }

    fun launchVisaCheckout() {
        // Visa Checkout cannot start without a client from startBraintreeFlow, so the user sees
        // the generic error snackbar instead.
        if (braintreeClient == null) {
            Timber.d("Braintree fragment not initialized")
            showError()
            return
        }

        VisaCheckout.createProfileBuilder(braintreeClient,
            BraintreeResponseListener { params ->

                params.setDisplayName(getString(R.string.add_payment_method_visa_checkout))
                params.setLocale(Locale.UK.toString())
                params.setCountryCode(Locale.UK.country)

                params.setAcceptedBillingRegions(arrayOf("GB"))

                // Adding a card uses a zero amount in GBP, so the checkout charges nothing.
                // Locale, country and accepted billing region are all fixed to the UK.
                val purchaseInfo = PurchaseInfo.PurchaseInfoBuilder(BigDecimal("0.00"), "GBP")
                purchaseInfo.setDescription("Add Card to Merchant")
                purchaseInfo.setReviewMessage(getString(R.string.add_visa_checkout_review_message))

                val intent = VisaCheckoutActivity.newIntent(
                    requireActivity(),
                    params.build(),
                    purchaseInfo.build()
                )
                // The result comes back to onActivityResult under this same request code.
                startActivityForResult(intent, VISA_CHECKOUT_REQUEST_CODE)
            })
    }

    private class BasePaymentFragmentDismissListener(private val braintreeFragment: BraintreeFragment) : BraintreeCancelListener {
        override fun onCancel(requestCode: Int) {
            braintreeFragment.activity?.finish()
        }
    }

    fun showError(errorMessage: String? = null) {
        val anchorView = getSnackbarAnchor()
        // A null message is replaced by the generic error string. The anchor view comes from the
        // subclass.
        Snackbar.make(
                anchorView,
                errorMessage ?: getString(R.string.error_text_generic),
                Snackbar.LENGTH_LONG
            )
            .show()
    }

    abstract fun getSnackbarAnchor(): View

    companion object {
        private const val VISA_CHECKOUT_REQUEST_CODE = 1
    }
}
