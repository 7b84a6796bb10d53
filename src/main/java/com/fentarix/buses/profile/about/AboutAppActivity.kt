/*
 * Hosts AboutAppFragment in the shared container layout; other screens open it through
 * createIntent.
 */
package com.fentarix.buses.profile.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class AboutAppActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, AboutAppActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // On recreation the fragment manager restores the existing fragment. Adding it only when
        // savedInstanceState is null keeps a single instance along with its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AboutAppFragment(), "about_app_fragment")
                .commit()
        }
    }
}
