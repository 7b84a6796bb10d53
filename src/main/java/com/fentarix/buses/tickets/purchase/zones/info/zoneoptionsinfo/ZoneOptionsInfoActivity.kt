package com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

/**
 * Hosts the information sheet of one zone, or of one ticket in that zone.
 */
class ZoneOptionsInfoActivity : BaseActivity() {

    companion object {
        private const val EXTRA_ZONE_ID = "zone_id"
        private const val EXTRA_SHOW_SELECT_BUTTON = "show_select_button"
        private const val EXTRA_JOURNEY_ID = "journey_id"
        private const val EXTRA_TICKET_ID = "ticket_id"

        /**
         * Null ids are left out of the intent; onCreate reads a missing id as -1 and passes null
         * on.
         */
        fun createIntent(
            context: Context,
            zoneId: Int,
            showSelectButton: Boolean,
            journeyId: Int? = null,
            ticketId: Int? = null
        ): Intent = Intent(context, ZoneOptionsInfoActivity::class.java).apply {
            putExtra(EXTRA_ZONE_ID, zoneId)
            putExtra(EXTRA_SHOW_SELECT_BUTTON, showSelectButton)
            journeyId?.let { putExtra(EXTRA_JOURNEY_ID, it) }
            ticketId?.let { putExtra(EXTRA_TICKET_ID, it) }
        }
    }

    override fun onBackPressed() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // After recreation the fragment manager restores the sheet itself.
        if (savedInstanceState == null) {
            val fragment = ZoneOptionsInfoFragment.newInstance(
                intent.getIntExtra(EXTRA_ZONE_ID, -1),
                intent.getBooleanExtra(EXTRA_SHOW_SELECT_BUTTON, false),
                intent.getIntExtra(EXTRA_JOURNEY_ID, -1).takeUnless { it == -1 },
                intent.getIntExtra(EXTRA_TICKET_ID, -1).takeUnless { it == -1 }
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, "zone_options_info_fragment")
                .commit()
        }
    }
}
