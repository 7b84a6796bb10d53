/*
 * Shows route planning in a single fragment: createIntent puts the SelectRouteParameter into the
 * intent, and onCreate reads it back and passes it to SelectRouteFragment.newInstance on first
 * creation.
 */
package com.fentarix.buses.journeyplanner.selectroute

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

/**
 * Plans a journey between the two places of its parameter.
 */
class SelectRouteActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // The intent must carry the parameter; an intent not built by createIntent throws
            // here.
            val parameter: SelectRouteParameter = intent.getParcelableExtra(EXTRA_SELECT_ROUTE_PARAMETER)!!
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, SelectRouteFragment.newInstance(parameter), "SelectRouteFragment")
                commit()
            }
        }
    }

    companion object {
        private const val EXTRA_SELECT_ROUTE_PARAMETER = "extra_select_route_parameter"

        /**
         * The extra key is private, so this is how callers start the screen with its parameter.
         */
        fun createIntent(context: Context, parameter: SelectRouteParameter): Intent =
            Intent(context, SelectRouteActivity::class.java).putExtra(EXTRA_SELECT_ROUTE_PARAMETER, parameter)
    }
}
