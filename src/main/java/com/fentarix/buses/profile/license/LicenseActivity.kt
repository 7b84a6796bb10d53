/*
 * Shows a scrolling list of attributions built from the R.xml.attributions resource. The toolbar's
 * navigation icon goes back, and the home menu item finishes the screen.
 */
package com.fentarix.buses.profile.license

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.findView
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.common.util.AttributionAdapter
import com.goeastanglia.bus.R

class LicenseActivity : BaseActivity() {

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, LicenseActivity::class.java)
    }
  }

  private val toolbar by findView<Toolbar>(R.id.toolbar)
  private val recyclerView by findView<RecyclerView>(R.id.recycler_view)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_license)

    toolbar.setNavigationOnClickListener { onBackPressed() }
    recyclerView.layoutManager = LinearLayoutManager(this)
    // The adapter gets this activity as its context and the id of the XML resource it lists.
    recyclerView.adapter = AttributionAdapter(this, R.xml.attributions)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Detaching the adapter means the RecyclerView no longer references an adapter that holds this
    // destroyed activity as its context.
    recyclerView.adapter = null
  }

  /**
   * A null item has a null itemId, so it falls through to the superclass.
   */
  override fun onOptionsItemSelected(item: MenuItem?) =
    when (item?.itemId) {
      android.R.id.home -> {
        finish()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
}
