package com.fentarix.buses.profile.myaccount.changeemail

import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.common.base.SuccessActivity
import com.goeastanglia.bus.R

/**
 * Changing the email: the new address, then the code sent to it.
 */
class ChangeEmailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ChangeEmailFragment(), "change_email_fragment")
                .commit()
        }
    }

    /**
     * Back from the code step returns to the address, to correct it.
     */
    fun showConfirmEmail(newEmail: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ConfirmEmailFragment.newInstance(newEmail), "confirm_email_fragment")
            .addToBackStack(null)
            .commit()
    }

    fun finishWithSuccess() {
        startActivity(SuccessActivity.createIntent(this, getString(R.string.change_email_success)))
        finish()
    }
}
