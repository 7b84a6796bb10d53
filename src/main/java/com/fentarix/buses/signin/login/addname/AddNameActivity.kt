package com.fentarix.buses.signin.login.addname

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

/**
 * The activity for the 'add name' flow in the app.
 *
 * @see AddNameFragment
 */
class AddNameActivity : BaseActivity() {

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Logged on every back press, including the toolbar up arrow, which onSupportNavigateUp routes
     * here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AnalyticsTracker.logEvent(AnalyticsEvent.CREATE_ACCOUNT_CANCEL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // The email is required: `!!` throws if the intent lacks it, and createIntent always
        // supplies it. The names may be null and are passed on unchanged.
        if (savedInstanceState == null) intent.getStringExtra(Companion.EXTRA_EMAIL)!!.let {
            // This runs only on first creation; on recreation the restored fragment keeps its
            // state instead of being replaced by a new one built from the intent.
            supportFragmentManager
                    .beginTransaction()
                    .replace(
                            R.id.fragment_container,
                            AddNameFragment.newInstance(it,
                                    intent.getStringExtra(Companion.EXTRA_FIRST_NAME),
                                    intent.getStringExtra(Companion.EXTRA_LAST_NAME)),
                            "add_name_fragment")
                    .commit()
        }
    }

    companion object {

        private const val EXTRA_EMAIL = "extra_email"

        private const val EXTRA_FIRST_NAME = "extra_first_name"

        private const val EXTRA_LAST_NAME = "extra_last_name"

        /** Create an intent to launch this activity with the given [email]. The [firstName] and
         * [lastName] should be pre-filled and the user only has to check it's correct.
         */
        fun createIntent(context: Context, email: String,
                         firstName: String?, lastName: String?): Intent {
            return Intent(context, AddNameActivity::class.java)
                    .putExtra(EXTRA_EMAIL, email)
                    .putExtra(EXTRA_FIRST_NAME, firstName)
                    .putExtra(EXTRA_LAST_NAME, lastName)
        }
    }
}
