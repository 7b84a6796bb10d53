/*
 * Shows a privacy policy passed in the launching intent as an HTML string, rendered as styled text
 * with tappable links, and the toolbar's navigation button closes the screen. createIntent stores
 * the text under the same key that onCreate reads.
 */
package com.fentarix.buses.signin.login.termsandconditions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.util.findView
import com.goeastanglia.bus.R

class PrivacyPolicyActivity : AppCompatActivity() {

    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val privacyPolicyText: TextView by findView(R.id.privacy_policy_text)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        val htmlString = intent.getStringExtra(PRIVACY_POLICY)
        // Without the extra, the text view keeps whatever its layout sets.
        if (htmlString != null) {
            val htmlText = Html.fromHtml(htmlString)
            privacyPolicyText.text = htmlText
            // LinkMovementMethod makes the link spans built from the HTML respond to taps.
            privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        private const val PRIVACY_POLICY = "privacy_policy"
        fun createIntent(context: Context, privacyPolicy: String): Intent {
            return Intent(context, PrivacyPolicyActivity::class.java).apply {
                putExtra(PRIVACY_POLICY, privacyPolicy)
            }
        }
    }

}
