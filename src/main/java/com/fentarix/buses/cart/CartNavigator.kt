package com.fentarix.buses.cart

import androidx.fragment.app.Fragment
import com.fentarix.buses.paymentmethods.editpaymentmethods.EditPaymentMethodsActivity

object CartNavigator {

    /**
     * Matched by CartActivity, which tells the basket to fetch the method chosen there.
     */
    const val RC_PAYMENT_METHOD = 2

    /**
     * Opens the payment methods in select mode; picking one makes it the default and comes back.
     * Started from the activity, as the basket's own request codes are the fragment's.
     */
    fun navigateToPaymentMethod(fragment: Fragment) {
        val activity = fragment.activity ?: return
        activity.startActivityForResult(EditPaymentMethodsActivity.newIntent(activity, true), RC_PAYMENT_METHOD)
    }
}
