/*
 * Hosts the zone options screen. createIntent stores a CategoryPurchaseParameter in the intent
 * under a string key, and onCreate reads it back under that key and places a ZoneOptionsFragment
 * in the container layout; back press just finishes the activity.
 */
package com.fentarix.buses.tickets.purchase.zones.info.zoneoptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.tickets.purchase.base.CategoryPurchaseParameter
import com.goeastanglia.bus.R

class ZoneOptionsActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, purchaseParameter: CategoryPurchaseParameter): Intent {
            val intent = Intent(context, ZoneOptionsActivity::class.java)
            // The fragment is built from this extra in onCreate, so the key must stay identical in
            // both places.
            intent.putExtra("category_purchase_parameter", purchaseParameter)
            return intent
        }
    }

    override fun onBackPressed() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // After recreation the fragment manager restores the earlier fragment by itself, so the
        // transaction runs only on first creation.
        if (savedInstanceState == null) {
            val parameter: CategoryPurchaseParameter =
                intent.getParcelableExtra("category_purchase_parameter")
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragment_container,
                    ZoneOptionsFragment.newInstance(parameter),
                    "zone_options_fragment"
                )
                .commit()
        }
    }
}
