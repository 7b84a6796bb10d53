/*
 * Reads the first and last name extras from the launching intent and hosts the change-name
 * fragment in the container layout, passing those names along. The toolbar's Up action goes
 * through the same back handling as the system back key.
 */
package com.fentarix.buses.profile.myaccount.changename

import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class ChangeNameActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        val extras = intent
        val firstName = extras.getStringExtra(Extras.first_name)
        val lastName = extras.getStringExtra(Extras.last_name)


        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, so replacing it again would build a second fragment and lose the
        // restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    ChangeNameFragment.newInstance(
                        firstName,
                        lastName
                    ),
                    "change_name_fragment"
                )
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object

    private object Extras {
        const val first_name = "extra_first_name"
        const val last_name = "extra_last_name"
    }
}
