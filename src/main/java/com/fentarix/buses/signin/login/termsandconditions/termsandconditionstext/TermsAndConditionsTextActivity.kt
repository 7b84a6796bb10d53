/*
 * Hosts the terms and conditions text screen: newIntent builds the launch intent, and onCreate
 * fills a generic container layout with the text fragment under its tag.
 */
package com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class TermsAndConditionsTextActivity : BaseActivity() {
    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, TermsAndConditionsTextActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, TermsAndConditionsTextFragment(), TermsAndConditionsTextFragment.TAG)
                .commit()
        }
    }
}
