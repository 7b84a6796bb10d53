/*
 * Hosts the journey preview screen by placing a JourneyPreviewFragment, built from the parameter
 * in the launching intent, into the fragment container.
 */
package com.fentarix.buses.travel.preview

import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class JourneyPreviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_journey_preview)
        // The key must match the one the launching code uses. If the extra is absent, null is
        // passed on to the factory as is.
        val parameter = intent.getParcelableExtra<JourneyPreviewParameter>("extra_journey_preview_parameter")
        with(supportFragmentManager.beginTransaction()) {
            replace(R.id.fragment_container, JourneyPreviewFragment.factory.create(parameter), "JourneyPreviewFragment")
            commit()
        }
    }
}
