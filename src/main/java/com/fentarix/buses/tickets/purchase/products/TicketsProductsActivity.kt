/*
 * Shows TicketProductsFragment in a container layout, passing it the ProductPurchaseParameter that
 * createIntent stores as an intent extra.
 */
package com.fentarix.buses.tickets.purchase.products

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.tickets.purchase.base.ProductPurchaseParameter
import com.goeastanglia.bus.R

class TicketsProductsActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_container)
    // After recreation the fragment manager restores the fragment it already holds, so a new one
    // is created only on a fresh start.
    if (savedInstanceState == null) {
      // The key must match the one used in createIntent. The result is null if the extra is
      // absent, and it is passed on as is.
      val productPurchaseParameter =
        intent.getParcelableExtra<ProductPurchaseParameter>(
          "product_purchase_parameter"
        )
      val ticketFragment =
        TicketProductsFragment.newInstance(productPurchaseParameter)
      val transaction = supportFragmentManager.beginTransaction()
      transaction.replace(
        R.id.fragment_container,
        ticketFragment,
        "TicketProductsFragment"
      )
      transaction.commit()
    }
  }

  companion object {
    fun createIntent(
      context: Context,
      parameter: ProductPurchaseParameter
    ): Intent {
      return Intent(context, TicketsProductsActivity::class.java)
        .apply {
          // The same key is read back in onCreate.
          putExtra("product_purchase_parameter", parameter)
        }
    }
  }
}
