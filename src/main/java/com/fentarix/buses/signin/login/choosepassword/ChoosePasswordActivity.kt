/*
 * Shows the choose-password screen by placing ChoosePasswordFragment in a container layout.
 * newIntent stores the email, first name and last name as extras, and the fragment reads them back
 * from the host's intent. Up navigation is passed to the normal back handling.
 */
package com.fentarix.buses.signin.login.choosepassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class ChoosePasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and replacing it again would throw away the restored instance.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, ChoosePasswordFragment(), "choose_password_fragment")
            transaction.commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object ChoosePasswordLauncher {
        fun newIntent(context: Context, email: String, firstName: String, lastName: String): Intent {
            val intent = Intent(context, ChoosePasswordActivity::class.java)
            // These keys must match the ones ChoosePasswordFragment reads, or its lazy lookups
            // will throw.
            intent.putExtra("email_parameter", email)
            intent.putExtra("firstname_parameter", firstName)
            intent.putExtra("lastname_parameter", lastName)
            return intent
        }
    }

}
