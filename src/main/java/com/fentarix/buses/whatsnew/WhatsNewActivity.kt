/*
 * Shows a one-time welcome screen whose description includes the app name. The only exit is the
 * finish button, which records onboarding as complete through the view model, opens the splash
 * screen and closes this screen.
 */
package com.fentarix.buses.whatsnew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util.findView
import com.fentarix.buses.common.base.ViewModelActivity
import com.fentarix.buses.splash.SplashActivity
import com.goeastanglia.bus.R

class WhatsNewActivity : ViewModelActivity<WhatsNewViewModel>() {
  private val description: TextView by findView(R.id.description)
  private val finishButton: View by findView(R.id.finish_btn)

  companion object {
    fun createIntent(context: Context): Intent = Intent(context, WhatsNewActivity::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_whats_new)

    // The app name is passed as the format argument of the welcome description string.
    description.text = getString(R.string.whats_new_welcome_description, getString(R.string.app_name))

    // Marking the screen as seen happens before the splash screen starts, and finish() takes this
    // screen off the back stack so it cannot be returned to.
    finishButton.setOnClickListener {
      viewModel.markSeen()
      this@WhatsNewActivity.startActivity(Intent(this@WhatsNewActivity, SplashActivity::class.java))
      this@WhatsNewActivity.finish()
    }
  }

  override fun getViewModelClass(): Class<WhatsNewViewModel> = WhatsNewViewModel::class.java

  override fun onBackPressed() {
    // Back is disabled; the finish button is the only way to leave this screen.
  }
}
