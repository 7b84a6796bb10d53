/*
 * Hosts the ticket categories screen. createIntent builds a launch intent that carries an optional
 * journey id. On first creation, onCreate places a TicketCategoriesFragment in the shared
 * container and passes that id through, with -1 read back as no journey.
 */
package com.fentarix.buses.tickets.purchase.categories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class TicketCategoriesActivity : BaseActivity() {

    companion object {

        fun createIntent(context: Context, joureyId: Int? = null): Intent {
            return Intent(context, TicketCategoriesActivity::class.java).apply {
                putExtra("journeyId", joureyId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        // -1 is the default when no id was supplied, and it is turned back into null below so the
        // fragment sees no journey.
        val journeyId = intent.getIntExtra("journeyId", -1)

        // This is skipped on recreation because the fragment manager restores the existing
        // fragment; replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    TicketCategoriesFragment.createWithArguments(
                        journeyId = journeyId.takeIf { it != -1 }
                    ),
                    "TicketCategoriesFragment"
                )
                .commit()
        }
    }
}
