package com.fentarix.buses.cart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

/**
 * Hosts the basket sheet; the basket sets RESULT_OK once the tickets are bought.
 */
class CartActivity : BaseActivity() {

    companion object {
        private const val TAG_CART_FRAGMENT = "cart_fragment"

        fun createIntent(context: Context): Intent = Intent(context, CartActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, CartFragment(), TAG_CART_FRAGMENT)
                .commit()
        }
    }

    /**
     * The payment method may have changed even when the list was left with Back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CartNavigator.RC_PAYMENT_METHOD) {
            (supportFragmentManager.findFragmentByTag(TAG_CART_FRAGMENT) as? CartFragment)?.refreshPaymentMethod()
        }
    }
}
