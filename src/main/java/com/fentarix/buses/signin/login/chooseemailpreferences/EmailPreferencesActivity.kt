package com.fentarix.buses.signin.login.chooseemailpreferences

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.util.findView
import app.util.requestPortraitOrientation
import com.fentarix.buses.signin.login.termsandconditions.TermsAndConditionsActivity
import com.goeastanglia.bus.R

/**
 * The sign-up step between the password and the terms: which emails the new account gets, and
 * whether its holder is 16 or over. Nothing is sent from here; the choices travel on to
 * [TermsAndConditionsActivity], which signs up.
 */
class EmailPreferencesActivity : AppCompatActivity() {

    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val marketingSwitch: CompoundButton by findView(R.id.marketing_switch)
    private val transportNewsSwitch: CompoundButton by findView(R.id.transport_news_switch)
    private val overSixteenSwitch: CompoundButton by findView(R.id.over_sixteen_switch)
    private val continueButton: Button by findView(R.id.continue_button)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_preferences)
        requestPortraitOrientation()

        toolbar.setNavigationOnClickListener { onBackPressed() }

        // The extras are set by newIntent; all four are needed for the sign-up.
        continueButton.setOnClickListener {
            startActivity(TermsAndConditionsActivity.createIntent(
                this,
                intent.getStringExtra(EMAIL)!!,
                intent.getStringExtra(PASSWORD)!!,
                intent.getStringExtra(FIRST_NAME)!!,
                intent.getStringExtra(LAST_NAME)!!,
                marketingSwitch.isChecked,
                transportNewsSwitch.isChecked,
                overSixteenSwitch.isChecked))
        }
    }

    companion object EmailPreferencesLauncher {
        private const val EMAIL = "email_parameter"
        private const val PASSWORD = "password_parameter"
        private const val FIRST_NAME = "firstname_parameter"
        private const val LAST_NAME = "lastname_parameter"

        fun newIntent(context: Context, email: String, password: String, firstName: String, lastName: String): Intent =
            Intent(context, EmailPreferencesActivity::class.java)
                .putExtra(EMAIL, email)
                .putExtra(PASSWORD, password)
                .putExtra(FIRST_NAME, firstName)
                .putExtra(LAST_NAME, lastName)
    }
}
