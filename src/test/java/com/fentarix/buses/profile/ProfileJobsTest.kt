/*
 * Drives the profile tab's screens in Robolectric against a LocalServer that setUp starts fresh
 * for each test and tearDown stops, checking both what the screens show and what the server then
 * holds. A test signs in through TestHost when it needs an account, opens NavigationActivity on
 * its profile tab, and then follows each activity that the screen starts, using
 * TestHost.nextStarted and TestHost.open. Screens load asynchronously, so every check waits on a
 * condition through TestHost.waitFor. Dialogs are reached through ShadowDialog. List rows are
 * found by scrolling a RecyclerView to an adapter position and laying it out to a fixed size, so
 * that rows outside the visible area can be matched too.
 */
package com.fentarix.buses.profile

import android.app.Activity
import android.content.DialogInterface
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.braintreepayments.api.BraintreeFragment
import com.fentarix.buses.common.base.SuccessActivity
import com.fentarix.buses.navigation.NavigationActivity
import com.fentarix.domain.common.AppPreferences
import com.goeastanglia.bus.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import host.TestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystem
import server.LocalServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    private lateinit var server: LocalServer
    /**
     * The account TestHost.signedIn logs in with; the tests expect the server to show its name as
     * Ann Walker.
     */
    private val email = "ann@example.com"
    /**
     * How the screens show 4012888888881881 from addCard: the first six and last four digits, with
     * dots between them, grouped in fours.
     */
    private val visa = "4012 88•• •••• 1881"
    /**
     * The same masking for 5200828282828210, the second card added.
     */
    private val mastercard = "5200 82•• •••• 8210"

    @Before
    fun setUp() {
        server = TestHost.start()!!
        AppPreferences(TestHost.app()).markOnboardingComplete()
    }

    @After
    fun tearDown() {
        // Called on the class rather than on an instance, so the approval outlives a single test;
        // addCardsThenMakeOneDefaultAndDeleteTheOther turns it on and it is turned off here after
        // every test.
        BraintreeFragment.setPaymentsApproved(false)
        server.stop()
    }

    @Test
    fun logOutFromTheProfile() {
        TestHost.signedIn(server, email)
        val profile = profileTab()
        TestHost.waitFor("the account") { profile.findViewById<TextView>(R.id.profile_name).text == "Ann Walker" }

        profile.findViewById<View>(R.id.logout_button).performClick()
        // The positive button of the confirmation is what actually asks for the sign-out.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        TestHost.waitFor("signed out") { profile.findViewById<View>(R.id.signed_out_group).visibility == View.VISIBLE }
        assertFalse(AppPreferences(TestHost.app()).hasToken())
    }

    @Test
    fun aBlockedAccountIsToldWhyItCantLogOut() {
        TestHost.signedIn(server, email)
        val profile = profileTab()
        TestHost.waitFor("the account") { profile.findViewById<TextView>(R.id.profile_name).text == "Ann Walker" }
        // Blocked only after the profile has loaded, so the sign-in has already succeeded and only
        // the logout meets the block.
        server.accounts.byEmail(email)!!.blocked = true

        profile.findViewById<View>(R.id.logout_button).performClick()
        val confirm = latestDialog()
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Compared by identity: until a new dialog replaces the confirmation, latestDialog still
        // returns the confirmation itself.
        TestHost.waitFor("the refusal") { latestDialog() !== confirm }
        assertEquals("Your account is blocked, so you can't log out. Please contact customer support.",
            latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The refusal leaves the stored token in place.
        assertTrue(AppPreferences(TestHost.app()).hasToken())
    }

    @Test
    fun marketingChoicesReachTheServer() {
        TestHost.signedIn(server, email)
        val account = myAccount()

        flip(account, R.id.email_marketing_switch)
        flip(account, R.id.sms_marketing_switch)

        val user = server.accounts.byEmail(email)!!
        TestHost.waitFor("the choices on the server") { user.marketingEmail && user.marketingSms }
        // The telephone choice was never flipped, so it must stay off on the server.
        assertFalse(user.marketingTelephone)
        // A freshly opened account screen shows that the choice is read back from the server
        // rather than kept by the old screen.
        val again = myAccount()
        TestHost.waitFor("the e-mail choice shown") { again.findViewById<SwitchCompat>(R.id.email_marketing_switch).isChecked }
    }

    @Test
    fun changeNameRefusesAnEmptyOneAndSavesANewOne() {
        TestHost.signedIn(server, email)
        myAccount().findViewById<View>(R.id.name_row).performClick()
        val change = TestHost.open(TestHost.nextStarted()!!)
        // Waiting for the loaded name first keeps the later load from overwriting the cleared
        // field.
        TestHost.waitFor("the stored name") { text(change, R.id.first_name_input) == "Ann" }

        change.findViewById<TextView>(R.id.first_name_input).text = ""
        change.findViewById<View>(R.id.continue_button).performClick()
        // An error on the layout together with the screen still open means the empty name was
        // refused.
        assertNotNull(change.findViewById<TextInputLayout>(R.id.first_name_layout).error)

        change.findViewById<TextView>(R.id.first_name_input).text = "Jo"
        change.findViewById<TextView>(R.id.surname_input).text = "Bloggs"
        change.findViewById<View>(R.id.continue_button).performClick()

        TestHost.waitFor("the screen to close") { change.isFinishing }
        assertEquals("Jo Bloggs", server.accounts.byEmail(email)!!.displayName)
    }

    @Test
    fun changeEmailWithTheCodeSentToIt() {
        TestHost.signedIn(server, email)
        myAccount().findViewById<View>(R.id.email_row).performClick()
        val change = TestHost.open(TestHost.nextStarted()!!)

        change.findViewById<TextView>(R.id.email_input).text = "jo@example.com"
        change.findViewById<View>(R.id.continue_button).performClick()
        TestHost.waitFor("the code step") { change.findViewById<View>(R.id.code_input) != null }
        // The code the server sent to the new address, which reaches the test only after the
        // continue step has asked for it.
        change.findViewById<TextView>(R.id.code_input).text = server.lastCode("jo@example.com")
        change.findViewById<View>(R.id.confirm_button).performClick()

        TestHost.waitFor("the screen to close") { change.isFinishing }
        assertNotNull(server.accounts.byEmail("jo@example.com"))
    }

    @Test
    fun changePasswordThenSignInWithIt() {
        // signedIn returns the accounts client that is used again at the end.
        val accounts = TestHost.signedIn(server, email)
        myAccount().findViewById<View>(R.id.password_row).performClick()
        val change = TestHost.open(TestHost.nextStarted()!!)

        change.findViewById<TextView>(R.id.current_password_input).text = "Secret123!"
        change.findViewById<TextView>(R.id.new_password_input).text = "Another456!"
        change.findViewById<TextView>(R.id.repeat_password_input).text = "Another456!"
        change.findViewById<View>(R.id.save_button).performClick()

        TestHost.waitFor("the screen to close") { change.isFinishing }
        // blockingAwait throws if the server rejects the new password, and that fails the test.
        accounts.login(email, "Another456!").blockingAwait()
    }

    @Test
    fun addCardsThenMakeOneDefaultAndDeleteTheOther() {
        // Lets the card flow complete without a real payment approval.
        BraintreeFragment.setPaymentsApproved(true)
        TestHost.signedIn(server, email)
        val profile = profileTab()
        addCard(profile, "4012888888881881")
        addCard(profile, "5200828282828210")

        val methods = paymentMethods(profile)
        // The first card added is expected to be the default.
        assertTrue(isDefault(rowView(methods, visa)))
        rowView(methods, mastercard).performClick()
        // Position 0 in the card's option list; the test then expects this card to become the
        // default and the other to lose it.
        latestDialog().listView.performItemClick(null, 0, 0)
        TestHost.waitFor("the new default") { isDefault(rowView(methods, mastercard)) && !isDefault(rowView(methods, visa)) }

        rowView(methods, visa).performClick()
        // Position 1 in the option list, after which the card is expected to be gone.
        latestDialog().listView.performItemClick(null, 1, 1)
        // Searches the whole window's text rather than a single list, so the card must be absent
        // from every list on the screen.
        TestHost.waitFor("the card removed") { texts(methods.window.decorView).none { it == visa } }
        assertTrue(isDefault(rowView(methods, mastercard)))
    }

    @Test
    @Config(instrumentedPackages = ["org.threeten.bp"])
    fun contactUsShowsWhetherTheLineIsOpen() {
        val profile = profileTab()
        // The clock is set before each contact screen is opened, and a new screen is opened for
        // each time checked.
        clockAt(21)
        val closed = contactUs(profile)
        TestHost.waitFor("closed") { closed.findViewById<View>(R.id.call_status_closed).visibility == View.VISIBLE }
        // Matches text shaped like "Next available: Monday 08:00 - 18:00".
        assertTrue(text(closed, R.id.call_text_closed).matches(Regex("Next available: \\w+ \\d\\d:\\d\\d - \\d\\d:\\d\\d")))

        clockAt(12)
        val open = contactUs(profile)
        TestHost.waitFor("open") { open.findViewById<View>(R.id.call_status_open).visibility == View.VISIBLE }
        assertTrue(text(open, R.id.call_text_open).matches(Regex("Closes at \\d\\d:\\d\\d")))
    }

    @Test
    fun licencesListShowsTheLibraries() {
        profileTab().findViewById<View>(R.id.about_app).performClick()
        val about = TestHost.open(TestHost.nextStarted()!!)
        about.findViewById<View>(R.id.licenses).performClick()
        val licences = TestHost.open(TestHost.nextStarted()!!)

        // Finding the row is the whole check: rowView fails through waitFor if no list ever shows
        // this text.
        rowView(licences, "AndroidX")
    }

    @Test
    fun engineeringModeSwitchesTheEnvironmentAndLogsOut() {
        TestHost.signedIn(server, email)
        profileTab().findViewById<View>(R.id.engineering_mode).performClick()
        val engineering = TestHost.open(TestHost.nextStarted()!!)

        engineering.findViewById<View>(R.id.environment).performClick()
        // Position 1 in the environment list is the one expected to use port 8081.
        latestDialog().listView.performItemClick(null, 1, 1)

        TestHost.waitFor("the new environment") { text(engineering, R.id.environment).contains("8081") }
        assertEquals("http://127.0.0.1:8081/", AppPreferences(TestHost.app()).savedEnvironmentBaseUrl)
        // Switching the environment clears the stored token, so the user ends up signed out.
        assertFalse(AppPreferences(TestHost.app()).hasToken())
    }

    /**
     * The next day's hour (UTC) on the clock the app reads the time of day from: ThreeTen's, which
     * asks Robolectric's clock once instrumented. 21:00 is after every day's hours, noon inside
     * every day's and bank holiday's.
     */
    private fun clockAt(hour: Long) {
        // Integer division of the current time by a day's millis gives whole UTC days; adding one
        // day and then the hour gives that hour on the next day. At 129,600,000 ms this is (1 + 1)
        // × 86,400,000 + 21 × 3,600,000 = 248,400,000.
        val day = Duration.ofDays(1).toMillis()
        SystemClock.setCurrentTimeMillis((ShadowSystem.currentTimeMillis() / day + 1) * day + Duration.ofHours(hour).toMillis())
    }

    private fun contactUs(profile: Activity): Activity {
        profile.findViewById<View>(R.id.contact_us).performClick()
        return TestHost.open(TestHost.nextStarted()!!)
    }

    /**
     * A card counts as the default while its marker is visible.
     */
    private fun isDefault(row: View) = row.findViewById<View>(R.id.is_default).visibility == View.VISIBLE

    private fun paymentMethods(profile: Activity): Activity {
        // The row may be hidden at first, so the click waits until it is visible.
        TestHost.waitFor("the payment methods row") { profile.findViewById<View>(R.id.payment_methods).visibility == View.VISIBLE }
        profile.findViewById<View>(R.id.payment_methods).performClick()
        return TestHost.open(TestHost.nextStarted()!!)
    }

    /** Through the payment methods screen: the card's details, a billing address, then success. */
    private fun addCard(profile: Activity, number: String) {
        // Opens a new payment methods screen on every call, so each card is added from a fresh
        // screen.
        paymentMethods(profile).findViewById<View>(R.id.add_payment_method).performClick()
        val add = TestHost.open(TestHost.nextStarted()!!)
        add.findViewById<View>(R.id.add_card).performClick()
        TestHost.waitFor("the card form") { add.findViewById<View>(R.id.number_input) != null }
        add.findViewById<TextView>(R.id.name_input).text = "Ann Walker"
        add.findViewById<TextView>(R.id.number_input).text = number
        add.findViewById<TextView>(R.id.exp_date_input).text = "12/39"
        add.findViewById<TextView>(R.id.cvv_input).text = "123"
        add.findViewById<View>(R.id.continue_button).performClick()
        TestHost.waitFor("the address form") { add.findViewById<View>(R.id.address_input) != null }
        add.findViewById<TextView>(R.id.address_input).text = "1 Castle Meadow"
        add.findViewById<TextView>(R.id.city_input).text = "Norwich"
        add.findViewById<TextView>(R.id.postal_code_input).text = "NR1 3DE"
        add.findViewById<View>(R.id.continue_button).performClick()
        // Checks only that the success screen was started; it is not opened.
        assertEquals(SuccessActivity::class.java.name, TestHost.nextStarted()!!.component!!.className)
    }

    /** The row of any list on the screen that shows this text. */
    private fun rowView(activity: Activity, text: String): View {
        var row: View? = null
        TestHost.waitFor("a row \"$text\"") {
            // Walks adapter positions rather than attached children, so rows outside the visible
            // area are found too; the first list and position with an exact text match wins.
            row = lists(activity.window.decorView).firstNotNullOfOrNull { list ->
                (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
                    rowAt(list, position).takeIf { texts(it).any { t -> t == text } }
                }
            }
            // A false result makes waitFor run the search again, which gives the lists time to
            // fill.
            row != null
        }
        return row!!
    }

    /**
     * Collects every RecyclerView under the view, depth first, in child order.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun profileTab(): Activity {
        val navigation = TestHost.open(NavigationActivity.createIntent(TestHost.app()))
        navigation.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profile
        TestHost.waitFor("the profile tab") { navigation.findViewById<View>(R.id.my_account) != null }
        // What the sign-in screen started on its way out is not the profile's doing.
        shadowOf(TestHost.app()).clearNextStartedActivities()
        return navigation
    }

    private fun myAccount(): Activity {
        val profile = profileTab()
        // The account row may be hidden until the profile has loaded.
        TestHost.waitFor("the account row") { profile.findViewById<View>(R.id.my_account).visibility == View.VISIBLE }
        profile.findViewById<View>(R.id.my_account).performClick()
        return TestHost.open(TestHost.nextStarted()!!)
    }

    /** A finger's tap on a switch: pressed, then clicked. */
    private fun flip(activity: Activity, id: Int) {
        val switch = activity.findViewById<SwitchCompat>(id)
        // The switch is pressed only for the duration of the click that toggles it, and then
        // released.
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
    }

    private fun latestDialog(): AlertDialog {
        // isShowing is checked because the latest dialog can be one already dismissed; the cast
        // fails if the showing dialog is not an AlertDialog.
        TestHost.waitFor("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun rowAt(list: RecyclerView, position: Int): View {
        var row: View? = null
        TestHost.waitFor("row $position") {
            // Scrolling first and then laying out to a fixed 480×800 makes the list bind a view
            // holder for the position; waitFor repeats this until one exists.
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            row = list.findViewHolderForAdapterPosition(position)?.itemView
            row != null
        }
        return row!!
    }

    private fun texts(view: View): List<String> = when {
        // Visibility is checked on each TextView only, not on the groups that contain it, and
        // empty texts are kept in the list.
        view is TextView && view.visibility == View.VISIBLE -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
