/*
 * Start screen that lets the user log in, create an account or try the app without one. On every
 * start the buttons are disabled until the account repository reports the login state. Being
 * logged in opens the main screen; otherwise the buttons are enabled again. Login and
 * create-account open SigninActivity on tab 0 or 1 through the "fragmentIndex" extra, which that
 * activity reads. Trying the app turns on limited mode in the preferences and goes through the
 * location prompt first when needed. Analytics events are logged at each step.
 */
package com.fentarix.buses.signin.firstsignin

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.common.core.CrashReporter
import app.account.AccountRepository
import app.util.findView
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.common.util.PermissionHelper
import com.fentarix.buses.navigation.NavigationActivity
import com.fentarix.buses.signin.accesslocation.AllowLocationActivity
import com.fentarix.buses.signin.login.SigninActivity
import com.fentarix.domain.common.AppPreferences
import com.goeastanglia.bus.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class FirstSigninActivity : BaseActivity() {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var appPreferences: AppPreferences

    private lateinit var loginStateDisposable: Disposable

    private val welcomeTo: TextView by findView(R.id.welcome_to)
    private val loginButton: Button by findView(R.id.login)
    private val createAccountButton: Button by findView(R.id.create_account)
    private val tryAppButton: Button by findView(R.id.try_app)

    /**
     * Kept disabled while the login check is pending, so a tap cannot open a second screen before
     * the check has decided.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        loginButton.isEnabled = enabled
        createAccountButton.isEnabled = enabled
        tryAppButton.isEnabled = enabled
    }

    /**
     * tabIndex is the page position in SigninActivity's pager (0 login, 1 create account), under
     * the same extra key that SigninIntents uses.
     */
    private fun openSigninTab(tabIndex: Int) {
        startActivity(Intent(this, SigninActivity::class.java)
                .putExtra("fragmentIndex", tabIndex))
    }

    private fun openAllowLocationScreen() {
        startActivity(Intent(this, AllowLocationActivity::class.java))
        AnalyticsTracker.logEvent(AnalyticsEvent.START_ASK_LOCATION)
    }

    private fun openNavigation() {
        startActivity(NavigationActivity.createIntent(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_signin)

        // splash_title is formatted with the app name as its argument.
        welcomeTo.text = getString(R.string.splash_title, getString(R.string.app_name))

        AnalyticsTracker.logEvent(AnalyticsEvent.START_SHOW)
        // A user who chose to try the app earlier skips the choice and goes straight to the main
        // screen.
        if (appPreferences.isInLimitedMode) {
            openNavigation()
        }

        loginButton.setOnClickListener {
            openSigninTab(0)
            AnalyticsTracker.logEvent(AnalyticsEvent.START_LOGIN)
        }
        createAccountButton.setOnClickListener {
            openSigninTab(1)
            AnalyticsTracker.logEvent(AnalyticsEvent.START_CREATE_ACCOUNT)
        }
        tryAppButton.setOnClickListener {
            // Set before routing, so it holds whichever screen opens next, and later creations of
            // this screen skip to navigation.
            appPreferences.isInLimitedMode = true
            // The prompt is shown only when it was never shown and fine location is not yet
            // granted. For example, with the permission already granted this takes the else branch
            // and logs a bypass.
            if (!appPreferences.hasShownAllowLocationView && !PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                openAllowLocationScreen()
            } else {
                openNavigation()
                AnalyticsTracker.logEvent(AnalyticsEvent.START_BYPASS_LOCATION)
            }
            // Logged on every try-app tap, after either branch.
            AnalyticsTracker.logEvent(AnalyticsEvent.START_DEFER_LOGIN)
        }
    }

    /**
     * Checked on every start, not only on create: coming back here after signing in opens the main
     * screen.
     */
    override fun onStart() {
        super.onStart()
        setButtonsEnabled(false)
        // Results are delivered on the main thread because the handlers change views and start
        // activities.
        loginStateDisposable = accountRepository.observeLoggedIn()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // Runs before the error reaches CrashReporter, so the screen stays usable
                    // after a failed check.
                    setButtonsEnabled(true)
                }.subscribe({ isLoggedIn ->
                    if (isLoggedIn) {
                        openNavigation()
                    } else setButtonsEnabled(true)
                }, CrashReporter::reportError)
    }

    override fun onStop() {
        super.onStop()
        // Assigned in onStart, so it is always set here. Stopping before the result arrives drops
        // it, and the check runs again on the next start.
        loginStateDisposable.dispose()
    }
}
