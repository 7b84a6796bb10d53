/*
 * Checks the signed-in wallet in the tickets tab against the local server. It covers bought
 * tickets showing, activation with a QR code and countdown, two activations of a carnet at once,
 * expired tickets and gifting. Setup signs ann in through the app and also logs in over the HTTP
 * API for a token. buy uses that token to place tickets in the wallet, and activatedCount uses it
 * to read the wallet back. Each test opens the tickets tab and works on rows found by their text,
 * waiting on screen or server state before each check.
 */
package com.fentarix.buses.tickets

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.fentarix.buses.tickets.TicketScreens.api
import com.fentarix.buses.tickets.TicketScreens.buy
import com.fentarix.buses.tickets.TicketScreens.hasRow
import com.fentarix.buses.tickets.TicketScreens.login
import com.fentarix.buses.tickets.TicketScreens.rowView
import com.fentarix.buses.tickets.TicketScreens.tap
import com.fentarix.buses.tickets.TicketScreens.text
import com.fentarix.buses.tickets.TicketScreens.texts
import com.fentarix.buses.tickets.TicketScreens.ticketsTab
import com.fentarix.buses.tickets.activation.TicketActivationActivity
import com.fentarix.domain.common.AppPreferences
import com.goeastanglia.bus.R
import host.TestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LocalServer
import java.time.Clock
import java.time.Duration

/** The signed-in tickets tab: wallet, activation with QR code, gifting. */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {
    private lateinit var server: LocalServer
    /**
     * Bearer token for ann from the server's own login, separate from the app's session, used for
     * every API call in these tests.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        server = TestHost.start()!!
        AppPreferences(TestHost.app()).markOnboardingComplete()
        TestHost.signedIn(server, "ann@example.com")
        token = login(server, "ann@example.com")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aBoughtTicketShowsInTheWallet() {
        // The ticket is bought through the API before the tab opens, so the wallet lists it as
        // soon as it loads.
        buy(server, token, NORWICH_DAY_ADULT, 5.2)

        val row = rowView(ticketsTab(), "Norwich Day")

        assertTrue(texts(row).contains(TestHost.app().getString(R.string.purchased_tickets_text_ticket_ready_gift_activate)))
        row.findViewById<View>(R.id.more_actions).performClick()
        val info = TestHost.open(TestHost.nextStarted()!!)
        TestHost.waitFor("the ticket's details") { text(info, R.id.zone_title) == "Norwich" }
        TestHost.sheetShown(info)
    }

    @Test
    fun activatingShowsTheQrCodeAndCountdownAndTheServerHoldsIt() {
        buy(server, token, NORWICH_DAY_ADULT, 5.2)
        val wallet = ticketsTab()

        // Show ticket on an unactivated ticket first asks for confirmation; confirm presses the
        // activation dialog's positive button.
        rowView(wallet, "Norwich Day").findViewById<View>(R.id.show_ticket).performClick()
        confirm(wallet)
        val showTicket = wallet.getString(R.string.purchased_tickets_label_show_ticket)
        // Waits for the server to hold the activation before checking the screen.
        TestHost.waitFor("the server to hold the activation") { activatedCount() == 1 }
        // The clock moves on so that the list's change animation ends and the new row is the one shown.
        TestHost.waitFor("the ticket active") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            texts(rowView(wallet, "Norwich Day")).contains(showTicket)
        }
        // The row is looked up again, because the list may have replaced its view after the
        // change.
        rowView(wallet, "Norwich Day").findViewById<View>(R.id.show_ticket).performClick()

        val ticket = TestHost.open(TestHost.nextStarted()!!)
        assertTrue(ticket is TicketActivationActivity)
        TestHost.waitFor("the QR code") { ticket.findViewById<View>(R.id.qr_ticket_view).isShown }
        // A non-empty countdown text shows the ticket is running as active.
        assertTrue(text(ticket, R.id.activated_count_down).isNotEmpty())
    }

    @Test
    fun activateTwoOfACarnet() {
        buy(server, token, NORWICH_CARNET_ADULT, 22.5)
        val wallet = ticketsTab()

        rowView(wallet, "Norwich 5 Day Carnet").findViewById<View>(R.id.show_ticket).performClick()
        val dialog = dialogFragment(wallet)
        TestHost.waitFor("the carnet's count") { dialog.view!!.findViewById<View>(R.id.plus_container).isShown }
        // One press of the plus control must raise the count to two, the number of activations the
        // server is then expected to hold.
        dialog.view!!.findViewById<View>(R.id.plus_container).performClick()
        // tap moves the clock on first, since some buttons ignore taps just after they appear.
        tap(dialog.view!!.findViewById(R.id.btn_activate))

        TestHost.waitFor("the server to hold two activations") { activatedCount() == 2 }
    }

    @Test
    fun anExpiredTicketCantBeActivated() {
        // Buys with the server clock 100 days back and then sets it to now again, so the ticket is
        // already expired when the wallet loads.
        server.clock = Clock.offset(Clock.systemUTC(), Duration.ofDays(-100))
        buy(server, token, NORWICH_DAY_ADULT, 5.2)
        server.clock = Clock.systemUTC()
        val wallet = ticketsTab()

        rowView(wallet, "Norwich Day").performClick()

        val details = TestHost.open(TestHost.nextStarted()!!)
        // The expired text formatted with an empty argument gives its fixed start, which
        // startsWith matches whatever date follows.
        val expired = details.getString(R.string.purchased_tickets_text_expired_at, "")
        TestHost.waitFor("the ticket's details") { texts(details.window.decorView).any { it.startsWith(expired) } }
        // No activate button shows and the server holds no activation.
        assertFalse(details.findViewById<View>(R.id.activate_ticket_button).isShown)
        assertEquals(0, activatedCount())
    }

    @Test
    fun giftATicketToAnotherUser() {
        // Bob is registered and activated on the server first, because gifts go only to known
        // addresses.
        register("bob@example.com", "Bob")
        buy(server, token, NORWICH_DAY_ADULT, 5.2)
        val wallet = ticketsTab()

        rowView(wallet, "Norwich Day").findViewById<View>(R.id.gift).performClick()
        val gift = TestHost.open(TestHost.nextStarted()!!)
        enterRecipient(gift, "bob@example.com")
        TestHost.waitFor("the confirmation") { gift.findViewById<View>(R.id.confirm_button)?.isShown == true }
        gift.findViewById<View>(R.id.confirm_button).performClick()

        TestHost.waitFor("the gift sent") { gift.findViewById<View>(R.id.message)?.isShown == true }
        // The sent message names the recipient's first name.
        assertTrue(text(gift, R.id.message).contains("Bob"))
        TestHost.waitFor("the ticket to leave the wallet") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // the row's removal animation ends
            !hasRow(wallet, "Norwich Day")
        }
        // Bob's wallet, read with his own token, now holds the ticket's ID.
        assertTrue(api(server, "GET", "api/me/wallet", null, login(server, "bob@example.com")).contains("\"ticketId\":$NORWICH_DAY_ADULT"))
    }

    @Test
    fun giftingToOnesOwnOrAnUnknownEmailIsRefused() {
        buy(server, token, NORWICH_DAY_ADULT, 5.2)
        val wallet = ticketsTab()
        rowView(wallet, "Norwich Day").findViewById<View>(R.id.gift).performClick()
        val gift = TestHost.open(TestHost.nextStarted()!!)

        enterRecipient(gift, "ann@example.com")
        // The sender's own address is refused with the invalid-email text.
        TestHost.waitFor("the own address refused") {
            texts(gift.window.decorView).contains(gift.getString(R.string.gift_ticket_invalid_email))
        }

        enterRecipient(gift, "nobody@example.com")
        // An address with no account is refused with the not-found text, and no confirm button
        // appears for either address.
        TestHost.waitFor("the unknown address refused") {
            texts(gift.window.decorView).contains(gift.getString(R.string.gift_ticket_recipient_not_found))
        }
        assertFalse(gift.findViewById<View>(R.id.confirm_button)?.isShown == true)
    }

    private fun enterRecipient(gift: Activity, email: String) {
        // The form is waited on before each entry, including after a refusal.
        TestHost.waitFor("the recipient form") { gift.findViewById<View>(R.id.continue_button)?.isShown == true }
        gift.findViewById<EditText>(R.id.email_input).setText(email)
        gift.findViewById<View>(R.id.continue_button).performClick()
    }

    /** The single activation dialog's "activate". */
    /** The activation dialog's own button: the map's location dialogs may be open too. */
    private fun confirm(wallet: Activity) {
        var dialog: AlertDialog? = null
        TestHost.waitFor("the activation dialog") {
            // Looks through the activity's fragments and their child fragments for a
            // DialogFragment whose dialog is an AlertDialog, and waits until it is showing.
            dialog = (wallet as FragmentActivity).supportFragmentManager.fragments
                .flatMap { listOf(it) + it.childFragmentManager.fragments }
                .firstNotNullOfOrNull { (it as? DialogFragment)?.dialog as? AlertDialog }
            dialog?.isShowing == true
        }
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun dialogFragment(activity: Activity): DialogFragment {
        var dialog: DialogFragment? = null
        TestHost.waitFor("the activation dialog") {
            // Takes the first DialogFragment at either level and waits until its view exists, so
            // the controls inside can be found.
            dialog = (activity as FragmentActivity).supportFragmentManager.fragments
                .flatMap { listOf(it) + it.childFragmentManager.fragments }
                .firstNotNullOfOrNull { it as? DialogFragment }
            dialog?.view != null
        }
        return dialog!!
    }

    /** Wallet items the server holds as activated. */
    private fun activatedCount(): Int =
        Regex("\"activatedAt\"\\s*:\\s*\"").findAll(api(server, "GET", "api/me/wallet", null, token)).count()

    /** Another registered, activated account, made through the server's API. */
    private fun register(email: String, firstName: String) {
        // Signs up through the API with the fixed password, then activates with the code last
        // mailed to that address, using the token the signup returned.
        val signup = api(server, "POST", "api/signup", "{\"firstName\":\"$firstName\",\"lastName\":\"Stone\",\"email\":\"$email\"," +
            "\"password\":\"Secret123!\",\"marketingNotifications\":false,\"disruptionNotifications\":false,\"overSixteen\":true}", null)
        val signupToken = Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(signup)!!.groupValues[1]
        api(server, "POST", "api/activate", "{\"code\":\"${server.lastCode(email)}\"}", signupToken)
    }

    companion object {
        /**
         * Catalogue ticket IDs passed to buy and looked for in the wallet JSON.
         */
        private const val NORWICH_DAY_ADULT = 2011
        private const val NORWICH_CARNET_ADULT = 4011
    }
}
