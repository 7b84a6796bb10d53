/*
 * Hosts the zone-selection screen. The intent from createIntent carries a
 * CategoryPurchaseParameter, which onCreate reads and passes to a new SelectZoneFragment placed in
 * the container layout.
 */
package com.fentarix.buses.tickets.purchase.zones.selectzone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.tickets.purchase.base.CategoryPurchaseParameter
import com.goeastanglia.bus.R

class SelectZoneActivity : BaseActivity() {

    companion object IntentFactory {

        /**
         * createIntent writes the parameter under this key and onCreate reads it back with the
         * same key.
         */
        private const val PARAMETER_CATEGORY_PURCHASE = "category_purchase_parameter"

        fun createIntent(context: Context, purchaseParameter: CategoryPurchaseParameter) =
            Intent(context, SelectZoneActivity::class.java)
                .putExtra(PARAMETER_CATEGORY_PURCHASE, purchaseParameter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // On recreation the FragmentManager has already restored the fragment, so returning here
        // keeps it and its state instead of replacing it with a fresh one.
        if (savedInstanceState != null) {
            return
        }

        val purchaseParameter = intent.getParcelableExtra<CategoryPurchaseParameter>(PARAMETER_CATEGORY_PURCHASE)
        val selectZoneFragment = SelectZoneFragment.newInstance(purchaseParameter)

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, selectZoneFragment, "tickets_fragment")
            .commit()
    }
}
