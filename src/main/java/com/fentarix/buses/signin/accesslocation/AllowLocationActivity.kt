/*
 * Gives the location prompt two exits that meet in openNavigation. Allow records the ask through
 * PermissionHelper and opens the system dialog, and the dialog's result is logged before leaving.
 * Not now leaves at once, with nothing logged or asked. openNavigation sets
 * hasShownAllowLocationView, which ActivateAccountActivity reads before it starts this screen.
 */
package com.fentarix.buses.signin.accesslocation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Button
import androidx.core.app.ActivityCompat
import app.analytics.AnalyticsTracker
import app.util.findView
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.common.util.PermissionHelper
import com.fentarix.buses.navigation.NavigationActivity
import com.fentarix.domain.common.AppPreferences
import com.goeastanglia.bus.R
import javax.inject.Inject

/**
 * Asks once, before the main screen, for the location the map and the journey planner use. Either
 * answer leads on to the main screen; the prompt isn't shown again.
 */
class AllowLocationActivity : BaseActivity() {

    @Inject
    lateinit var appPreferences: AppPreferences

    private val allowButton: Button by findView(R.id.allow_location_button)
    private val notNowButton: Button by findView(R.id.not_now_button)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_allow_location)

        allowButton.setOnClickListener {
            PermissionHelper.markAsked(this, Manifest.permission.ACCESS_FINE_LOCATION)
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_LOCATION)
        }
        notNowButton.setOnClickListener { openNavigation() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are ignored, so only the location request leads on
        // from here.
        if (requestCode != REQUEST_CODE_LOCATION) return
        // Only the first result is read. An empty grantResults, as Android gives for an
        // interrupted request, is logged as not granted.
        AnalyticsTracker.logLocationResult(
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        // A refusal leads on just as a grant does.
        openNavigation()
    }

    private fun openNavigation() {
        // The flag is stored before the next screen starts, so a later check already sees it.
        appPreferences.hasShownAllowLocationView = true
        startActivity(NavigationActivity.createIntent(this))
        // Finishing keeps this screen out of the back stack under the navigation screen.
        finish()
    }

    companion object {
        private const val REQUEST_CODE_LOCATION = 1
    }
}
