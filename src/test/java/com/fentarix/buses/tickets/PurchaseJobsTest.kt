/*
 * Drives the tickets tab's buying flows against the local server: browsing categories and zones,
 * filling a basket, promo codes, and checkout with a saved card or with none. Screens are reached
 * by clicking rows and buttons that TicketScreens finds by their text, and each started intent is
 * built with TestHost.open. Payment success is controlled by
 * BraintreeFragment.setPaymentsApproved, which tearDown turns back off after every test. Results
 * are checked on the screens and also through the server's HTTP API, using a token from login.
 */
package com.fentarix.buses.tickets

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.braintreepayments.api.BraintreeFragment
import com.fentarix.buses.common.base.SuccessActivity
import com.fentarix.buses.tickets.TicketScreens.api
import com.fentarix.buses.tickets.TicketScreens.clickRow
import com.fentarix.buses.tickets.TicketScreens.login
import com.fentarix.buses.tickets.TicketScreens.rowView
import com.fentarix.buses.tickets.TicketScreens.saveCard
import com.fentarix.buses.tickets.TicketScreens.tap
import com.fentarix.buses.tickets.TicketScreens.text
import com.fentarix.buses.tickets.TicketScreens.texts
import com.fentarix.buses.tickets.TicketScreens.ticketsTab
import com.fentarix.buses.tickets.purchase.products.TicketsProductsActivity
import com.fentarix.domain.common.AppPreferences
import com.goeastanglia.bus.R
import host.TestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.LocalServer

/** The tickets tab's purchase jobs: catalogue, products, basket and checkout. */
@RunWith(RobolectricTestRunner::class)
class PurchaseJobsTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = TestHost.start()!!
        AppPreferences(TestHost.app()).markOnboardingComplete()
    }

    @After
    fun tearDown() {
        BraintreeFragment.setPaymentsApproved(false)
        server.stop()
    }

    @Test
    fun browseCategoriesToAZonesProducts() {
        val navigation = ticketsTab()

        clickRow(navigation, "Day tickets")
        val zones = TestHost.open(TestHost.nextStarted()!!)
        // Tapping the zones screen's subtitle opens the zone picker as a sheet. Its Norwich row
        // opens the zone's details, whose select button leads to the products screen.
        zones.findViewById<View>(R.id.subtitle).performClick()
        val zoneOptions = TestHost.open(TestHost.nextStarted()!!)
        TestHost.sheetShown(zoneOptions)
        clickRow(zoneOptions, "Norwich")
        val zoneInfo = TestHost.open(TestHost.nextStarted()!!)
        TestHost.waitFor("the zone's details") { text(zoneInfo, R.id.zone_title) == "Norwich" }
        TestHost.sheetShown(zoneInfo)
        zoneInfo.findViewById<View>(R.id.select_button).performClick()
        val products = TestHost.open(TestHost.nextStarted()!!)

        assertTrue(products is TicketsProductsActivity)
        // rowView waits until some row shows exactly Norwich Day and fails otherwise, so this line
        // is itself the check.
        rowView(products, "Norwich Day")
    }

    @Test
    fun addTwoProductsShowsTheBasketsCountAndTotal() {
        TestHost.signedIn(server, "ann@example.com")
        val products = norwichProducts()

        // The first Norwich Day goes in at the adult price of £5.20.
        select(products, "Norwich Day")
        clickRow(products, "Adult")
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        TestHost.waitFor("the child's price") { texts(rowView(products, "Norwich Day")).contains("£3.00") }
        select(products, "Norwich Day")

        TestHost.waitFor("the basket summary") { text(products, R.id.cart_quantity) == "2" }
        assertTrue(text(products, R.id.cart_price).contains("£8.20"))
        // tap moves the device clock on before clicking, because the basket button ignores taps
        // just after the screen comes up.
        tap(products.findViewById(R.id.btn_cart))
        val cart = TestHost.open(TestHost.nextStarted()!!)
        TestHost.waitFor("the basket's total") { text(cart, R.id.btn_pay_label).contains("£8.20") }
        assertEquals("2", text(cart, R.id.cart_quantity))
    }

    @Test
    fun aValidPromoCodeGivesItsDiscountAndAnUnknownOneIsRefused() {
        TestHost.signedIn(server, "ann@example.com")
        val cart = cartWith("Norwich Day")

        // An unknown code is refused and leaves the total at one day ticket's £5.20.
        applyPromoCode(cart, "NOPE")
        TestHost.waitFor("the refusal") { texts(cart.window.decorView).contains("Sorry, we don't recognise the code NOPE") }
        assertTrue(text(cart, R.id.btn_pay_label).contains("£5.20"))

        // SAVE1 then takes £1 off, so £5.20 becomes £4.20, and the server's description of the
        // offer is shown.
        applyPromoCode(cart, "SAVE1")
        TestHost.waitFor("the discount") { text(cart, R.id.btn_pay_label).contains("£4.20") }
        assertEquals("£1 off each day ticket", text(cart, R.id.promo_code_description))
    }

    @Test
    fun payingPutsTheTicketsInTheWallet() {
        TestHost.signedIn(server, "ann@example.com")
        // The card is saved through the server's API before the basket opens, so the basket offers
        // it as the payment method.
        saveCard(server, login(server, "ann@example.com"))
        val cart = cartWith("Norwich Day")
        // Approval is switched on only after the basket is built, just before paying.
        BraintreeFragment.setPaymentsApproved(true)
        // The card saved as the card form sends it: brand from its first digits, expiry as typed.
        TestHost.waitFor("the card") { text(cart, R.id.payment_method) == "MasterCard •••• 8210" }
        assertEquals("Expires 09/28", text(cart, R.id.payment_method_expiry))

        cart.findViewById<View>(R.id.btn_pay).performClick()

        assertEquals(SuccessActivity::class.java.name, TestHost.nextStarted()!!.component!!.className)
        // Opening the tickets tab again and finding the row shows that the bought ticket is now in
        // the wallet.
        rowView(ticketsTab(), "Norwich Day")
    }

    @Test
    fun aCardChosenInTheBasketTakesOverFromGooglePay() {
        TestHost.signedIn(server, "ann@example.com")
        saveCard(server, login(server, "ann@example.com"))
        // These preferences make the basket start with Google Pay as its method; the test then
        // picks the saved card instead.
        AppPreferences(TestHost.app()).apply { isGooglePayActivated = true; isGooglePayDefault = true }
        val cart = cartWith("Norwich Day")
        TestHost.waitFor("Google Pay") { text(cart, R.id.payment_method) == cart.getString(R.string.add_payment_method_google_pay) }

        tap(cart.findViewById(R.id.payment_method))
        val asked = TestHost.nextStarted()!!
        val methods = TestHost.open(asked)
        clickRow(methods, "5200 82•• •••• 8210")
        TestHost.waitFor("the choice confirmed") { methods.isFinishing }
        // The payment methods screen's result is delivered by hand, since Robolectric does not
        // pass it back to the basket.
        shadowOf(cart).receiveResult(asked, shadowOf(methods).resultCode, shadowOf(methods).resultIntent)

        TestHost.waitFor("the card in the basket") { text(cart, R.id.payment_method) == "MasterCard •••• 8210" }
        BraintreeFragment.setPaymentsApproved(true)
        cart.findViewById<View>(R.id.btn_pay).performClick()
        assertEquals(SuccessActivity::class.java.name, TestHost.nextStarted()!!.component!!.className)
        // The last mail to the account names the card, showing that checkout charged the card
        // chosen in the basket.
        assertTrue(server.outbox("ann@example.com").last().endsWith("paid with MasterCard ending 8210"))
    }

    @Test
    fun anUnpaidCheckoutEndsWithoutAPurchase() {
        TestHost.signedIn(server, "ann@example.com")
        val token = login(server, "ann@example.com")
        saveCard(server, token)
        val cart = cartWith("Norwich Day")

        // Payments are not approved here, so the payment does not go through.
        cart.findViewById<View>(R.id.btn_pay).performClick()

        // No screen starts within the wait, and the pay button comes back with the same £5.20
        // total.
        assertNull(TestHost.nextStarted(3_000))
        TestHost.waitFor("the pay button again") { text(cart, R.id.btn_pay_label).contains("£5.20") }
        assertFalse(cart.isFinishing)
        // The wallet on the server stays empty. Spaces are removed before comparing, so JSON
        // formatting does not matter.
        assertEquals("{\"items\":[]}", api(server, "GET", "api/me/wallet", null, token).replace(" ", ""))
    }

    @Test
    fun anEmptyBasketCantBePaid() {
        TestHost.signedIn(server, "ann@example.com")
        val products = norwichProducts()
        // The basket is opened from the toolbar menu, with no item selected first.
        products.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.show_cart, 0)
        val cart = TestHost.open(TestHost.nextStarted()!!)
        TestHost.waitFor("the basket") { cart.findViewById<View>(R.id.btn_pay).isShown }

        cart.findViewById<View>(R.id.btn_pay).performClick()

        TestHost.waitFor("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains(cart.getString(R.string.cart_items_empty_description)))
        assertNull(TestHost.nextStarted(1_000))
    }

    /** The signed-in wallet's "buy tickets", then day tickets in the Norwich zone. */
    private fun norwichProducts(): Activity {
        // The signed-in path goes from the wallet to buy tickets, then categories, zones and
        // products, each screen built from the previous one's start.
        val wallet = ticketsTab()
        TestHost.waitFor("the wallet") { wallet.findViewById<View>(R.id.buy_tickets_button)?.isShown == true }
        wallet.findViewById<View>(R.id.buy_tickets_button).performClick()
        val categories = TestHost.open(TestHost.nextStarted()!!)
        clickRow(categories, "Day tickets")
        val zones = TestHost.open(TestHost.nextStarted()!!)
        clickRow(zones, "Norwich")
        return TestHost.open(TestHost.nextStarted()!!)
    }

    private fun cartWith(product: String): Activity {
        val products = norwichProducts()
        select(products, product)
        // The basket button is waited on until it shows after the selection.
        TestHost.waitFor("the basket summary") { products.findViewById<View>(R.id.btn_cart).isShown }
        tap(products.findViewById(R.id.btn_cart))
        val cart = TestHost.open(TestHost.nextStarted()!!)
        // A £ sign in the pay label shows that the basket's total has loaded.
        TestHost.waitFor("the basket") { text(cart, R.id.btn_pay_label).contains("£") }
        return cart
    }

    private fun select(products: Activity, product: String) =
        rowView(products, product).findViewById<View>(R.id.price_layout).performClick()

    private fun applyPromoCode(cart: Activity, code: String) {
        cart.findViewById<View>(R.id.promo_code).performClick()
        // The promo dialog is waited for and its input filled, then its positive button sends the
        // code.
        TestHost.waitFor("the promo code dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.promo_code_input)!!.setText(code)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
