package com.fentarix.buses.journeyplanner

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.journeyplanner.selectroute.SelectRouteActivity
import com.fentarix.buses.journeyplanner.selectroute.SelectRouteParameter
import com.fentarix.buses.journeyplanner.selectroute.SelectRouteParameter.LocationParameter
import com.fentarix.buses.navigation.NavigationActivity
import com.fentarix.buses.tickets.TicketScreens
import com.fentarix.buses.tickets.activation.TicketActivationActivity
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.LatLng
import com.goeastanglia.bus.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import host.TestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LocalServer
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.util.TimeZone

/**
 * The travel tab's jobs against the local server, whose clock stands still on a weekday morning
 * so that the same buses run in every run.
 */
@RunWith(RobolectricTestRunner::class)
class TravelJobsTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = TestHost.start()!!
        server.clock = Clock.fixed(Instant.parse("2026-06-16T09:00:00Z"), ZoneOffset.UTC)
        AppPreferences(TestHost.app()).markOnboardingComplete()
        AppPreferences(TestHost.app()).isInLimitedMode = true
    }

    @After
    fun tearDown() = server.stop()

    // The map home shows the stops and the buses in view; a stop tapped there shows its
    // departures grouped by line and destination.
    @Test
    fun stopTappedOnTheMapShowsItsDepartures() {
        val nav = navigation()
        val map = (nav.supportFragmentManager.findFragmentById(R.id.fragment_container) as JourneyPlannerFragment).map!!
        TestHost.waitFor("the buses near by") { map.markers.any { it.title == "25 to Norfolk and Norwich University Hospital" } }
        val stop = map.markers.first { it.position.latitude == 52.628 && it.position.longitude == 1.2964 }
        assertEquals("Castle Meadow", stop.title)

        map.onMarkerClickListener.onMarkerClick(stop)

        val list = nav.findViewById<RecyclerView>(R.id.content_list)
        TestHost.waitFor("its departures") { texts(list).size > 2 }
        TestHost.sheetShown(nav)
        assertEquals("Castle Meadow (Stop CM1)", texts(nav.findViewById<View>(R.id.stop_details_bottom_sheet_content)).first())
        val departures = texts(list)
        assertTrue(departures.contains("25 | Norfolk and Norwich University Hospital | Next in 10, 21, 32m | 3m"))
        assertTrue(departures.any { it.startsWith("X1 | James Paget University Hospital | Next at ") && it.endsWith(" | 6m") })
    }

    // A departure opens that bus's journey, its stops in order and where it is.
    @Test
    fun departureOpensTheBusJourney() {
        val nav = openStop("Castle Meadow", "2900N12011")
        rows(nav.findViewById(R.id.content_list)).first { texts(it).first().startsWith("25") }.performClick()

        val bus = TestHost.open(TestHost.nextStarted()!!)
        val stops = bus.findViewById<RecyclerView>(R.id.stops_list)
        TestHost.waitFor("the bus's stops") { texts(stops).size == 6 }
        assertEquals("25 to Norfolk and Norwich University Hospital", bus.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue(texts(stops)[1].endsWith("Castle Meadow"))
    }

    // Departures seen once still show after the phone has gone offline, from the cache.
    @Test
    fun departuresSeenOnlineShowOffline() {
        openStop("Castle Meadow", "2900N12011")
        shadowOf(TestHost.app().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        val offline = texts(openStop("Castle Meadow", "2900N12011").findViewById<RecyclerView>(R.id.content_list))
        assertTrue(offline.any { it.startsWith("25 | Norfolk and Norwich University Hospital | Next in ") })
    }

    // A stop made a favourite in its sheet is on the map home.
    @Test
    fun favouriteStopShowsOnTheMapHome() {
        val nav = openStop("Castle Meadow", "2900N12011")
        nav.findViewById<View>(R.id.favorite).performClick()
        nav.findViewById<View>(R.id.sheet_back_button).performClick()

        val home = nav.findViewById<RecyclerView>(R.id.content_list)
        TestHost.waitFor("the favourite on the home list") { texts(home).any { it.startsWith("Castle Meadow (2900N12011)") } }
        TestHost.sheetShown(nav)
    }

    // A search with no match says so.
    @Test
    fun searchWithNoMatchShowsTheEmptyState() {
        val nav = navigation()
        nav.findViewById<View>(R.id.search_button).performClick()
        nav.findViewById<EditText>(R.id.search_input).setText("Zzyzx")

        val list = nav.findViewById<RecyclerView>(R.id.content_list)
        TestHost.waitFor("the empty state") { texts(list) == listOf("No results found") }
    }

    // The origin of a journey is searched by name and picked.
    @Test
    fun searchPicksAStopByName() {
        val select = selectRoute(LocationParameter("", "", null))
        select.findViewById<View>(R.id.from_location).performClick()

        val picked = pickInSearch(select, "Thorpe", "Thorpe Road (2900N12610)")

        assertEquals("Thorpe Road", select.findViewById<TextView>(R.id.from_location).text.toString())
        assertEquals(Activity.RESULT_OK, shadowOf(picked).resultCode)
    }

    // A time picked for the journey stays as it is when the picker is confirmed unchanged,
    // on a phone in another time zone than UTC.
    @Test
    fun aPickedTimeConfirmedUnchangedStays() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            val select = selectRoute(LocationParameter("Thorpe Road", "2900N12610", LatLng(52.6286, 1.315))) as FragmentActivity
            val time = select.findViewById<TextView>(R.id.depart_value)
            val dialog = { select.supportFragmentManager.findFragmentByTag("fragment_time_picker") }
            val picker = {
                time.performClick()
                TestHost.waitFor("the time picker") { dialog() != null }
                dialog()!!.requireView()
            }
            picker().findViewById<View>(R.id.button_time_3).performClick()
            TestHost.waitFor("the time in an hour") { dialog() == null }
            val picked = time.text.toString()

            picker().findViewById<View>(R.id.done_button).performClick()
            TestHost.waitFor("the time confirmed") { dialog() == null }
            assertEquals(picked, time.text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    // Journeys between two places, one opened in the preview.
    @Test
    fun plannedJourneyOpensInThePreview() {
        val (row, preview) = openPreview()
        TestHost.sheetShown(preview)

        assertEquals("Thorpe Road to Castle Meadow", preview.findViewById<TextView>(R.id.title).text.toString())
        // The preview shows the journey picked: it leaves when the row said and ends at the destination.
        val steps = texts(preview.findViewById(R.id.content_list))
        assertTrue(steps.first().startsWith(row.substringBefore(" – ")))
        assertTrue(steps.last().endsWith(" | Castle Meadow"))
    }

    // A started journey takes over the travel tab, steps on, shows a stop picked on its way
    // in place of the step, and ends.
    @Test
    fun startedJourneyStepsOnAndEnds() {
        val (_, preview) = openPreview(LocationParameter("Norwich Railway Station", "norwich-railway-station", LatLng(52.6274, 1.3066)))
        preview.findViewById<View>(R.id.start_button).performClick()

        val nav = TestHost.open(TestHost.nextStarted()!!)
        val label = nav.findViewById<TextView>(R.id.current_direction)
        val direction = { label.text.toString() }
        TestHost.waitFor("the first direction") { label.height > 0 && direction() != "" && direction() != TestHost.app().getString(R.string.common_label_loading) }
        TestHost.sheetShown(nav)
        val steps = nav.findViewById<RecyclerView>(R.id.content_list)
        assertTrue(texts(steps).first().endsWith(" | Norwich Railway Station"))
        val first = direction()
        nav.findViewById<View>(R.id.next_direction_button).performClick()
        TestHost.waitFor("the next direction") { direction() != first && label.height > 0 }

        rows(steps).mapNotNull { it.findViewById<View>(R.id.view_departure_button) }.first { it.visibility == View.VISIBLE }.performClick()
        val stop = nav.findViewById<View>(R.id.stop_details_bottom_sheet_content)
        TestHost.waitFor("the stop in place of the step") { texts(stop).isNotEmpty() && label.visibility != View.VISIBLE }
        nav.findViewById<View>(R.id.end_button).performClick()
        TestHost.waitFor("the step again") { stop.visibility != View.VISIBLE && label.visibility == View.VISIBLE }
        nav.findViewById<View>(R.id.end_button).performClick()
        TestHost.waitFor("the map home again") { nav.findViewById<View>(R.id.search_button) != null }
    }

    // A wallet ticket valid for the started journey is on its directions and opens to be shown.
    @Test
    fun walletTicketForTheJourneyOpensFromTheDirections() {
        server.clock = Clock.systemUTC()
        TestHost.signedIn(server, "ann@example.com")
        // The navigation screen the sign-in starts on its own is not part of the job.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(TestHost.app()).clearNextStartedActivities()
        TicketScreens.buy(server, TicketScreens.login(server, "ann@example.com"), NORWICH_DAY_ADULT, 5.2)
        val (_, preview) = openPreview()
        preview.findViewById<View>(R.id.start_button).performClick()

        val nav = TestHost.open(TestHost.nextStarted()!!)
        val tickets = nav.findViewById<RecyclerView>(R.id.available_tickets_list)
        TestHost.waitFor("the ticket on the directions") { texts(tickets).isNotEmpty() }
        rows(tickets).first().performClick()

        assertEquals(TicketActivationActivity::class.java.name, TestHost.nextStarted()!!.component!!.className)
    }

    // Home set in my places, through the search, shows there and on the map home.
    @Test
    fun homeIsSetInMyPlaces() {
        val nav = navigation()
        nav.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profile
        TestHost.waitFor("the profile") { nav.findViewById<View>(R.id.my_places) != null }
        nav.findViewById<View>(R.id.my_places).performClick()
        val places = TestHost.open(TestHost.nextStarted()!!)
        val list = places.findViewById<RecyclerView>(R.id.places_list)
        TestHost.waitFor("the slots") { texts(list).isNotEmpty() }
        rows(list).first().findViewById<View>(R.id.home_button).performClick()
        val detail = TestHost.open(TestHost.nextStarted()!!)
        detail.findViewById<View>(R.id.change_button).performClick()

        pickInSearch(detail, "Castle", "Castle Meadow (2900N12011)")

        TestHost.waitFor("the home slot filled") { detail.findViewById<TextView>(R.id.place_name).text.toString() == "Castle Meadow" }
        TestHost.waitFor("home on the list") { texts(list).first().startsWith("Go home | Norwich") }
    }

    private companion object {
        const val NORWICH_DAY_ADULT = 2011
    }

    private fun navigation(): NavigationActivity =
        TestHost.open(NavigationActivity.createIntent(TestHost.app())) as NavigationActivity

    /** The map home, the stop searched in its sheet and picked. */
    private fun openStop(query: String, code: String): NavigationActivity {
        val nav = navigation()
        nav.findViewById<View>(R.id.search_button).performClick()
        nav.findViewById<EditText>(R.id.search_input).setText(query)
        val list = nav.findViewById<RecyclerView>(R.id.content_list)
        TestHost.waitFor("the stop found") { texts(list).any { it.contains(code) } }
        rows(list).first { texts(it).first().contains(code) }.performClick()
        TestHost.waitFor("its departures") { texts(list).size > 2 }
        return nav
    }

    private fun selectRoute(from: LocationParameter): Activity {
        // The street, a little away from its stops, so every bus journey ends with a walk to it.
        val to = LocationParameter("Castle Meadow", "castle-meadow", LatLng(52.6284, 1.2958))
        return TestHost.open(SelectRouteActivity.createIntent(TestHost.app(), SelectRouteParameter(from, to)))
    }

    /** Types into the search the screen opened for a result, picks a row and hands the result back. */
    private fun pickInSearch(opener: Activity, query: String, row: String): Activity {
        val asked = shadowOf(opener).nextStartedActivityForResult
        val search = TestHost.open(asked.intent)
        search.findViewById<EditText>(R.id.search_input).setText(query)
        val found = search.findViewById<RecyclerView>(R.id.search_list)
        TestHost.waitFor("$row found") { texts(found).any { it.startsWith(row) } }
        rows(found).first { texts(it).first().startsWith(row) }.performClick()
        shadowOf(opener).receiveResult(asked.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        TestHost.waitFor("the result taken") { true }
        return search
    }

    /** Journeys planned from Thorpe Road (or [from]) to Castle Meadow; the first one opened. */
    private fun openPreview(from: LocationParameter = LocationParameter("Thorpe Road", "2900N12610", LatLng(52.6286, 1.315))): Pair<String, Activity> {
        val select = selectRoute(from)
        val results = select.findViewById<RecyclerView>(R.id.results_list)
        // A bus journey, not the walk (at night the buses run the next morning).
        TestHost.waitFor("journeys") { texts(results).any { it.contains("Scheduled at") } }
        val row = rows(results).first { texts(it).joinToString().contains("Scheduled at") }
        row.performClick()
        val preview = TestHost.open(TestHost.nextStarted()!!)
        TestHost.waitFor("the journey's steps") { texts(preview.findViewById(R.id.content_list)).isNotEmpty() }
        return texts(row).joinToString(" | ") to preview
    }

    /** The rows a list shows, laid out tall enough to show them all. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(list: RecyclerView): List<String> = rows(list).map { texts(it).joinToString(" | ") }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
