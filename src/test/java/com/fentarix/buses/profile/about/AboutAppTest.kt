/*
 * Starts the local server and the app, waits until the server's init config has reached AppConfig,
 * then checks two things: the about screen shows that same welcome message, and its terms link
 * opens a text screen loaded with the server's terms. The server is started before the test and
 * stopped after it.
 */
package com.fentarix.buses.profile.about

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext.TermsAndConditionsTextActivity
import com.fentarix.domain.common.AppConfig
import com.goeastanglia.bus.R
import host.TestHost
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LocalServer

@RunWith(RobolectricTestRunner::class)
class AboutAppTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        // The !! fails setup at once on a null start result, rather than later in the test.
        server = TestHost.start()!!
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aboutShowsTheServersWelcomeAndOpensItsTerms() {
        TestHost.launch()
        TestHost.nextStarted()
        // Waits until the stored welcome message contains Norwich, the sign that the server's
        // config has arrived, because the about screen reads it from AppConfig.
        TestHost.waitFor("the init config") { AppConfig(TestHost.app()).welcomeMessage?.contains("Norwich") == true }

        val about = TestHost.open(AboutAppActivity.createIntent(TestHost.app()))
        assertEquals(AppConfig(TestHost.app()).welcomeMessage, about.findViewById<TextView>(R.id.welcome_message).text.toString())
        about.findViewById<View>(R.id.terms_and_conditions).performClick()

        val terms = TestHost.open(TestHost.nextStarted()!!)
        assertTrue(terms is TermsAndConditionsTextActivity)
        // The terms screen hands its page to the WebView through loadDataWithBaseURL, so the
        // Robolectric shadow's last such call holds the HTML to search.
        val page = shadowOf(terms.findViewById<WebView>(R.id.terms_and_conditions_webview)).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("Activate a ticket before you board"))
    }
}
