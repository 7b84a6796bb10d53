/*
 * Runs the app against a local server and checks two jobs it does at start. One replaces the saved
 * stops when the server publishes a newer stop list. The other drops the saved token when the
 * server no longer knows the session. setUp starts a fresh server and marks onboarding complete,
 * and tearDown stops the server.
 */
package host

import android.content.Intent
import com.fentarix.buses.profile.myplaces.MyPlacesActivity
import com.fentarix.domain.common.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalServer
import server.Stop

/** Jobs the app runs by itself from its start. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = TestHost.start()!!
        AppPreferences(TestHost.app()).markOnboardingComplete()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aNewerStopListReplacesTheStopsAtTheNextStart() {
        TestHost.launch()
        // Waits until the saved stop version matches the server's, so the first list is fully
        // stored before a newer one is published.
        TestHost.waitFor("the first stop list") { AppPreferences(TestHost.app()).localStopsVersion == server.transit.stopsVersion }
        // Only the stop with code 2900N12301 gets a new name, and every other stop is passed on
        // unchanged.
        server.transit.publishStops(server.transit.stops.map {
            if (it.code == "2900N12301") Stop(it.code, "Castle Meadow", it.locality, it.lat, it.lng, it.bearing, it.indicator, it.priority) else it
        })

        TestHost.launch()
        TestHost.waitFor("the new stop list") { AppPreferences(TestHost.app()).localStopsVersion == server.transit.stopsVersion }

        // The repository comes from an opened screen, so it is the app's own instance over the
        // stored stops.
        val stops = (TestHost.open(Intent(TestHost.app(), MyPlacesActivity::class.java)) as MyPlacesActivity).stopRepository
        assertEquals("Castle Meadow", stops.observeStopByCode("2900N12301").blockingGet().value!!.name)
    }

    @Test
    fun aSessionTheServerRefusesIsSignedOut() {
        TestHost.signedIn(server, "ann@example.com")
        val port = server.port
        // The port is kept so the server address the app has saved still reaches the replacement
        // server.
        server.stop()
        server = LocalServer.start(port) // knows no session

        TestHost.launch()

        // waitFor throws once its default timeout passes if the token is still held.
        TestHost.waitFor("the sign-out") { !AppPreferences(TestHost.app()).hasToken() }
    }
}
