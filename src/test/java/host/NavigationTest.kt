/*
 * Checks that the bottom navigation swaps the fragment in the main container from the journey
 * planner to the ticket categories. setUp starts a local server, marks onboarding complete and
 * turns on limited mode before the navigation screen opens. tearDown stops the server.
 */
package host

import androidx.fragment.app.FragmentActivity
import com.fentarix.buses.journeyplanner.JourneyPlannerFragment
import com.fentarix.buses.navigation.NavigationActivity
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesFragment
import com.fentarix.domain.common.AppPreferences
import com.goeastanglia.bus.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalServer

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = TestHost.start()!!
        AppPreferences(TestHost.app()).markOnboardingComplete()
        AppPreferences(TestHost.app()).isInLimitedMode = true
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun tabsSwitchBetweenTheMapAndTheTicketCatalogue() {
        val navigation = TestHost.open(NavigationActivity.createIntent(TestHost.app())) as FragmentActivity
        // Looks the fragment up on every call, so it reflects whatever the container holds at that
        // moment.
        fun shown() = navigation.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(shown() is JourneyPlannerFragment)

        // Setting the selected item works like a tap on the tickets tab.
        navigation.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tickets

        // waitFor runs the main looper, which lets the fragment change commit before the check
        // succeeds.
        TestHost.waitFor("the ticket catalogue") { shown() is TicketCategoriesFragment }
    }
}
