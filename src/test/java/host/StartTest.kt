/*
 * Drives the app's start screens against a local server and checks which screen follows which. It
 * covers a first run through onboarding, an older onboarding version through what's new, and
 * trying the app with and without the location prompt. It also covers a signed-in user.
 * Robolectric records started screens rather than showing them, so each step takes the next
 * started intent and opens it.
 */
package host

import android.content.Intent
import android.widget.Button
import com.fentarix.buses.navigation.NavigationActivity
import com.fentarix.buses.onboarding.OnboardingActivity
import com.fentarix.buses.signin.accesslocation.AllowLocationActivity
import com.fentarix.buses.signin.firstsignin.FirstSigninActivity
import com.fentarix.buses.splash.SplashActivity
import com.fentarix.buses.whatsnew.WhatsNewActivity
import com.fentarix.domain.common.AppPreferences
import com.goeastanglia.bus.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalServer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = TestHost.start()!!
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun firstRunGoesThroughOnboardingToFirstSignin() {
        // The manifest's launcher intent opens the splash screen first.
        assertTrue(TestHost.launch() is SplashActivity)
        val onboarding = TestHost.open(TestHost.nextStarted()!!)
        assertTrue(onboarding is OnboardingActivity)

        onboarding.findViewById<android.view.View>(R.id.finish_btn).performClick()
        // Opening the screen that finish started lets it start first sign-in, which is checked
        // only by class name.
        TestHost.open(TestHost.nextStarted()!!)

        assertEquals(FirstSigninActivity::class.java.name, TestHost.nextStarted()!!.component!!.className)
    }

    @Test
    fun whatsNewLeadsOnToFirstSignin() {
        // An onboarding version of 1 leads to the what's-new screen instead of onboarding.
        AppPreferences(TestHost.app()).onboardingVersion = 1
        TestHost.launch()
        val whatsNew = TestHost.open(TestHost.nextStarted()!!)
        assertTrue(whatsNew is WhatsNewActivity)

        whatsNew.findViewById<android.view.View>(R.id.finish_btn).performClick()
        TestHost.open(TestHost.nextStarted()!!)

        assertEquals(FirstSigninActivity::class.java.name, TestHost.nextStarted()!!.component!!.className)
    }

    @Test
    fun tryTheAppAsksForLocationOnceThenOpensNavigation() {
        AppPreferences(TestHost.app()).markOnboardingComplete()
        // Opened directly rather than through the splash screen.
        val first = TestHost.open(Intent(TestHost.app(), FirstSigninActivity::class.java))
        // The button is polled until it reports enabled, with the main looper run between checks.
        TestHost.waitFor("the buttons") { first.findViewById<Button>(R.id.try_app).isEnabled }

        first.findViewById<Button>(R.id.try_app).performClick()
        val allow = TestHost.open(TestHost.nextStarted()!!)
        assertTrue(allow is AllowLocationActivity)
        // Choosing "not now" still records that the prompt was shown, as the last assertion
        // checks.
        allow.findViewById<Button>(R.id.not_now_button).performClick()

        assertEquals(NavigationActivity::class.java.name, TestHost.nextStarted()!!.component!!.className)
        assertTrue(AppPreferences(TestHost.app()).hasShownAllowLocationView)
    }

    @Test
    fun tryTheAppOpensNavigationAsGuest() {
        AppPreferences(TestHost.app()).markOnboardingComplete()
        // With the prompt already marked as shown, trying the app goes straight to navigation.
        AppPreferences(TestHost.app()).hasShownAllowLocationView = true
        TestHost.launch()
        val first = TestHost.open(TestHost.nextStarted()!!)
        TestHost.waitFor("the buttons") { first.findViewById<Button>(R.id.try_app).isEnabled }

        first.findViewById<Button>(R.id.try_app).performClick()

        val navigation = TestHost.open(TestHost.nextStarted()!!)
        assertTrue(navigation is NavigationActivity)
        // A guest is told apart by limited mode being on.
        assertTrue(AppPreferences(TestHost.app()).isInLimitedMode)
    }

    @Test
    fun signedInUserGoesStraightToNavigation() {
        AppPreferences(TestHost.app()).markOnboardingComplete()
        // signedIn clears the recorded starts, so the next started screen comes from the launch
        // below.
        TestHost.signedIn(server, "ann@example.com")

        TestHost.launch()

        assertEquals(NavigationActivity::class.java.name, TestHost.nextStarted()!!.component!!.className)
    }
}
