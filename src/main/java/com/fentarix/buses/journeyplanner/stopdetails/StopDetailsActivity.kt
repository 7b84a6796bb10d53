/*
 * Shows the stop details screen. createIntent puts a StopDetailsParameter into the launching
 * Intent, and onCreate reads it back under the same key. onCreate then places a
 * StopDetailsFragment built from it into the container layout.
 */
package com.fentarix.buses.journeyplanner.stopdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class StopDetailsActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_container)

    // The !! throws if the activity was started without this extra, so start it through
    // createIntent.
    val parameter: StopDetailsParameter =
      intent.getParcelableExtra(EXTRA_STOP_DETAILS_PARAMETER)!!

    supportFragmentManager.beginTransaction().apply {
      replace(
        R.id.fragment_container,
        StopDetailsFragment.newInstance(parameter),
        "StopDetailsFragment"
      )
    }.commit()
  }

  companion object {

    private const val EXTRA_STOP_DETAILS_PARAMETER = "extra_stop_details_parameter"

    fun createIntent(context: Context, parameter: StopDetailsParameter): Intent =
      Intent(context, StopDetailsActivity::class.java).apply {
        putExtra(EXTRA_STOP_DETAILS_PARAMETER, parameter)
      }
  }
}
