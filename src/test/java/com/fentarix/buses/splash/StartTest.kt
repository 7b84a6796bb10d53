package com.fentarix.buses.splash

import android.app.Activity
import android.content.Intent
import com.fentarix.buses.onboarding.OnboardingActivity
import com.fentarix.buses.signin.firstsignin.FirstSigninActivity
import com.goeastanglia.bus.R
import host.TestHost
import host.TestHost.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private lateinit var host: TestHost

    @Before
    fun setUp() {
        host = TestHost()
    }

    @After
    fun tearDown() = host.stop()

    private fun nextScreen(activity: Activity): Intent {
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun firstRunGoesThroughOnboardingToTheFirstSignInScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val onboardingIntent = nextScreen(splash)
        assertEquals(OnboardingActivity::class.java.name, onboardingIntent.component!!.className)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, onboardingIntent).setup().get()
        onboarding.findViewById<android.view.View>(R.id.finish_btn).performClick()
        val splashAgain = Robolectric.buildActivity(SplashActivity::class.java, nextScreen(onboarding)).setup().get()
        assertEquals(FirstSigninActivity::class.java.name, nextScreen(splashAgain).component!!.className)
    }
}
