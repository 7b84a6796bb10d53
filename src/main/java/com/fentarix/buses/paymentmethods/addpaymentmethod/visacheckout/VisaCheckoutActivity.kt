/*
 * Hosts the Visa Checkout button for one purchase and returns the payment summary to the caller. A
 * caller builds the launch intent with newIntent, which stores the profile and purchase info as
 * extras. onCreate reads them back under the same keys and passes them to the button's init. When
 * the checkout produces a summary, it is put in the result intent under "payment_summary" with
 * RESULT_OK, and the screen closes. Closing through the toolbar sets no result here.
 */
package com.fentarix.buses.paymentmethods.addpaymentmethod.visacheckout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.util.findView
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R
import com.visa.checkout.CheckoutButton
import com.visa.checkout.Profile
import com.visa.checkout.PurchaseInfo
import com.visa.checkout.VisaPaymentSummary
import com.visa.checkout.VisaCheckoutSdk

class VisaCheckoutActivity : BaseActivity() {

    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val checkoutButton: CheckoutButton by findView(R.id.checkout_button)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_visa_checkout)
        toolbar.setNavigationOnClickListener { finish() }

        checkoutButton.init(
            this,
            intent.getParcelableExtra(ARG_PROFILE),
            intent.getParcelableExtra(ARG_PURCHASE_INFO),
            object : VisaCheckoutSdk.VisaCheckoutResultListener {
                // Launches the checkout as soon as the button is pressed, with no checks in
                // between.
                override fun onButtonClick(launchReadyHandler: VisaCheckoutSdk.VisaCheckoutResultListener.LaunchReadyHandler) {
                    launchReadyHandler.launch()
                }

                override fun onResult(summary: VisaPaymentSummary) {
                    val data = Intent()
                    data.putExtra("payment_summary", summary)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            })
    }

    companion object {

        private const val ARG_PROFILE = "arg_profile"
        private const val ARG_PURCHASE_INFO = "arg_purchase_info"


        /**
         * The keys must match the ones onCreate reads, or init receives null extras.
         */
        fun newIntent(context: Context, profile: Profile, purchaseInfo: PurchaseInfo): Intent {
            val intent = Intent(context, VisaCheckoutActivity::class.java)
            intent.putExtra(ARG_PROFILE, profile)
            intent.putExtra(ARG_PURCHASE_INFO, purchaseInfo)
            return intent
        }
    }


}
