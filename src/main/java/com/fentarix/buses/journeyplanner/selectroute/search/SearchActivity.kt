/*
 * Single-fragment screen that reads a SearchParameter from its launch Intent and shows it in a
 * SearchFragment. Callers should build the Intent with createIntent so that the extra is stored
 * under the key onCreate reads.
 */
package com.fentarix.buses.journeyplanner.selectroute.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class SearchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start avoids a second SearchFragment.
        if (savedInstanceState == null) {
            val parameter: SearchParameter = intent.getParcelableExtra(EXTRA_SEARCH_PARAMETER)
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, SearchFragment.instance(parameter), "SearchFragment")
                commit()
            }
        }
    }

    companion object {
        private const val EXTRA_SEARCH_PARAMETER = "search_parameter"
        fun createIntent(context: Context, parameter: SearchParameter) =
            Intent(context, SearchActivity::class.java).putExtra(EXTRA_SEARCH_PARAMETER, parameter)
    }
}
