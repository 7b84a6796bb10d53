/*
 * Shows HTML license text from the injected remote configuration in a WebView, and logs an
 * analytics event each time the screen is created. If the configuration has no licenses text, the
 * WebView is left empty.
 */
package com.fentarix.buses.profile.license

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.findView
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.domain.common.AppConfig
import com.goeastanglia.bus.R
import javax.inject.Inject

class OpCoLicensesActivity : BaseActivity() {

  /**
   * This is lateinit, so it must be injected before onCreate reads it at the licenses lookup, or
   * the access throws.
   */
  @Inject lateinit var remotePreferences: AppConfig

  companion object {
    fun createIntent(context: Context): Intent =
      Intent(context, OpCoLicensesActivity::class.java)
  }

  private val toolbar by findView<Toolbar>(R.id.toolbar)
  private val webView by findView<WebView>(R.id.about_app_webview)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_opco_license)

    toolbar.setNavigationOnClickListener { onBackPressed() }

    remotePreferences.licenses?.let {
      // The base URL and history URL are null, and the string is loaded as UTF-8 HTML.
      webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
    }

    // This runs on every onCreate, including recreation after a configuration change, so one visit
    // can log more than once.
    AnalyticsTracker.logEvent(AnalyticsEvent.PROFILE_LICENSES_SHOW)
  }

  override fun onOptionsItemSelected(item: MenuItem?) =
    when (item?.itemId) {
      android.R.id.home -> {
        finish()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
}
