/*
 * Hosts the engineering-mode screen by inflating its layout and placing a single
 * EngineeringModeFragment in fragment_container.
 */
package com.fentarix.buses.profile.engineeringmode

import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class EngineeringModeActivity : BaseActivity() {
    private val engineeringModeFragment: EngineeringModeFragment by lazy {
        EngineeringModeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_engineering_mode)
        // The code uses replace, not add, so a recreated activity swaps out any fragment already
        // in the container instead of stacking another.
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragment_container, engineeringModeFragment, "EngineeringModeFragment")
            commit()
        }
    }
}
