/*
 * Hosts the steps of adding a payment method as fragments swapped in one container, and relays
 * what the card and billing forms report to AddPaymentMethodFragment, which it finds by tag. The
 * card form leads to BillingAddressFragment on the back stack, and submit unwinds the back stack
 * before the picker submits.
 */
package com.fentarix.buses.paymentmethods.addpaymentmethod

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodViewModel.BillingAddress
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodViewModel.CreditCard
import com.fentarix.buses.paymentmethods.addpaymentmethod.addcard.BillingAddressFragment
import com.goeastanglia.bus.R

/**
 * Adding a payment method: the method picker, and for a card its details and billing address.
 */
class AddPaymentMethodActivity : BaseActivity(), AddPaymentMethodCallbacks {

    companion object {
        private const val TAG_ADD_PAYMENT_METHOD = "add_payment_method_fragment"

        fun newIntent(context: Context): Intent = Intent(context, AddPaymentMethodActivity::class.java)
    }

    /**
     * The fragment is looked up afresh on each call; this is null when no fragment has that tag,
     * and the relayed calls below then do nothing.
     */
    private val addPaymentMethodFragment: AddPaymentMethodFragment?
        get() = supportFragmentManager.findFragmentByTag(TAG_ADD_PAYMENT_METHOD) as? AddPaymentMethodFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AddPaymentMethodFragment.newInstance(), TAG_ADD_PAYMENT_METHOD)
                .commit()
        }
    }

    override fun onCardDetailsEntered(card: CreditCard) {
        addPaymentMethodFragment?.submitCreditCard(card)
    }

    override fun onCardDetailsConfirmed() {
        // Added to the back stack so that back returns to the previous screen; the picker is
        // replaced rather than discarded, so submit can pop back to it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, BillingAddressFragment())
            .addToBackStack(null)
            .commit()
    }

    override fun setBillingAddress(address: BillingAddress) {
        addPaymentMethodFragment?.getPaymentViewModel(address)
    }

    /**
     * Goes back to the method picker first: its Braintree client and observers only run while it
     * is shown, and it shows the progress and the result.
     */
    override fun submit() {
        // Pops every back stack entry at once and synchronously, so the picker is back in the
        // container before submitCardDetails is called on it.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        addPaymentMethodFragment?.submitCardDetails()
    }
}
