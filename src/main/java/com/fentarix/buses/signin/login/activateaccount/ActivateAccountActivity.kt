package com.fentarix.buses.signin.login.activateaccount

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.common.base.SuccessActivity
import com.fentarix.buses.common.util.PermissionHelper
import com.fentarix.buses.navigation.NavigationActivity
import com.fentarix.buses.signin.accesslocation.AllowLocationActivity
import com.fentarix.domain.common.AppPreferences
import com.goeastanglia.bus.R
import javax.inject.Inject

/**
 * Hosts [ActivateAccountFragment]. Started with the extras "KEY_EMAIL" (read by the fragment) and
 * "loading_label" (the text of the success screen).
 */
class ActivateAccountActivity : BaseActivity() {

    @Inject
    lateinit var appPreferences: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // A restored fragment keeps its typed digits, so a new one is only added the first time.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ActivateAccountFragment(), "activate_account_fragment")
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun showSuccessScreen() {
        startActivityForResult(
            SuccessActivity.createIntent(this, intent.getStringExtra(LOADING_LABEL)),
            REQUEST_CODE_SUCCESS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_SUCCESS) return
        // The account is active and signed in now: the sign-up screens below are cleared by the
        // navigation screen's intent, as after a sign-in.
        if (!appPreferences.hasShownAllowLocationView &&
            !PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startActivity(Intent(this, AllowLocationActivity::class.java))
        } else {
            startActivity(NavigationActivity.createIntent(this))
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val LOADING_LABEL = "loading_label"
        private const val REQUEST_CODE_SUCCESS = 1
    }
}
