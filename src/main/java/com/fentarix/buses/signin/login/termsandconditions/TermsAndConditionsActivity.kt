/*
 * Hosts TermsAndConditionsFragment in a generic container layout and sends toolbar up navigation
 * through the normal back handling. createIntent packs the sign-up details into intent extras
 * under the private keys in the companion object.
 */
package com.fentarix.buses.signin.login.termsandconditions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class TermsAndConditionsActivity : BaseActivity() {

  private lateinit var termsAndConditionsFragment: TermsAndConditionsFragment

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_container)
    // replace puts a new fragment instance in the container on every onCreate, including after the
    // activity is recreated. The tag lets it be looked up later.
    termsAndConditionsFragment = TermsAndConditionsFragment()
    supportFragmentManager.beginTransaction().run {
      replace(R.id.fragment_container, termsAndConditionsFragment, "terms_and_conditions_fragment")
      commit()
    }
  }

  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    // Returning true marks the up action as handled.
    return true
  }

  companion object {
    private const val EMAIL = "email_parameter"
    private const val PASSWORD = "password_parameter"
    private const val FIRST_NAME = "firstname_parameter"
    private const val LAST_NAME = "lastname_parameter"
    private const val MARKETING_NEWS = "marketing_news_parameter"
    private const val SERVICE_UPDATES = "service_updates_parameter"
    private const val OVER_SIXTEEN = "over_sixteen_parameter"

    /**
     * Note the key mapping: marketingOptIn is stored under MARKETING_NEWS and transportNews under
     * SERVICE_UPDATES, and the password travels as a plain string extra.
     */
    fun createIntent(context: Context, email: String, password: String, firstName: String, lastName: String, marketingOptIn: Boolean, transportNews: Boolean, overSixteen: Boolean): Intent {
      return Intent(context, TermsAndConditionsActivity::class.java).apply {
        putExtra(EMAIL, email)
        putExtra(PASSWORD, password)
        putExtra(FIRST_NAME, firstName)
        putExtra(LAST_NAME, lastName)
        putExtra(MARKETING_NEWS, marketingOptIn)
        putExtra(SERVICE_UPDATES, transportNews)
        putExtra(OVER_SIXTEEN, overSixteen)
      }
    }
  }

}
