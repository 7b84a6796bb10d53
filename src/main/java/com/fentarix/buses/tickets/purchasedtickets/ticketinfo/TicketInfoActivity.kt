/*
 * Hosts a TicketInfoFragment in the shared container layout. Callers build the launching Intent
 * with createIntent, which stores the TicketInfoParameter under the fragment's own argument key.
 * onCreate reads that parameter back and adds the fragment with it.
 */
package com.fentarix.buses.tickets.purchasedtickets.ticketinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class TicketInfoActivity : BaseActivity() {

    companion object {
        fun createIntent(
            context: Context,
            ticketInfoParameter: TicketInfoParameter
        ): Intent {
            return Intent(context, TicketInfoActivity::class.java).apply {
                putExtra(
                    TicketInfoFragment.ARG_TicketInfoParameter,
                    ticketInfoParameter
                )
            }
        }
    }

    /**
     * Back finishes the activity directly instead of using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        // A missing extra throws at once, so the activity has to be started with an Intent
        // carrying this parameter, such as one from createIntent.
        val parameter = intent.getParcelableExtra<TicketInfoParameter>(
            TicketInfoFragment.ARG_TicketInfoParameter
        ) ?: throw NullPointerException()

        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                TicketInfoFragment.newInstance(parameter),
                "TicketInfoFragment"
            )
            .commit()
    }
}
