/*
 * Shows RouteOptionsFragment in the shared container layout; createIntent passes no extras, so the
 * fragment starts without arguments.
 */
package com.fentarix.buses.journeyplanner.selectroute.routeoptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

/**
 * Hosts the route options of the journey search.
 */
class RouteOptionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // This runs only on first creation; after recreation the fragment manager restores the
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, RouteOptionsFragment(), "RouteOptionsFragment")
                commit()
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, RouteOptionsActivity::class.java)
    }
}
