/*
 * Shows the payment-methods list in a fragment. When started in select mode, it closes with
 * RESULT_OK once the fragment confirms a selection. newIntent stores the mode flag, which is read
 * lazily from the intent and passed to the fragment.
 */
package com.fentarix.buses.paymentmethods.editpaymentmethods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class EditPaymentMethodsActivity : BaseActivity(), PaymentMethodsFragment.SelectionListener {

    private val selectMode by lazy { intent!!.getBooleanExtra(ARG_SELECT_MODE, false) }

    /**
     * Outside select mode, a confirmation leaves the screen open and sets no result.
     */
    override fun onSelectionConfirmed() {
        if (selectMode) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_payment_methods)

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // tagged fragment and replacing it again would discard that state.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.fragment_container,
                PaymentMethodsFragment.newInstance(selectMode), TAG_PAYMENT_METHOD_FRAGMENT
            )
            transaction.commit()
        }
    }

    companion object {

        private const val ARG_SELECT_MODE = "ARG_SELECT_MODE"
        private const val TAG_PAYMENT_METHOD_FRAGMENT = "payment_methods_fragment"

        /**
         * selectMode defaults to false, so callers that only manage methods can omit it.
         */
        fun newIntent(context: Context, selectMode: Boolean = false): Intent {
            val intent = Intent(context, EditPaymentMethodsActivity::class.java)
            intent.putExtra(ARG_SELECT_MODE, selectMode)
            return intent
        }
    }
}
