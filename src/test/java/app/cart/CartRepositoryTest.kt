/*
 * Checks, through Robolectric and a test database, that the cart caps how many of one ticket it
 * holds.
 */
package app.cart

import android.app.Application
import app.di.TestDatabases
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// BaseApplication (the manifest's) is not in the build yet; the database needs only a Context.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartRepositoryTest {

    @Test
    fun basketHoldsAtMostTenOfOneTicket() {
        val cart = CartRepository(TestDatabases.create())

        // Twelve adds of ticket 7 are expected to leave ten, while the single ticket 8 is
        // unaffected, so the cap applies per ticket rather than to the whole basket.
        repeat(12) { cart.addItem(PersistableCartItem(ticketId = 7)) }
        cart.addItem(PersistableCartItem(ticketId = 8))

        val items = cart.getCartOffers().blockingFirst()
        assertEquals(10, items.count { it.ticketId == 7 })
        assertEquals(1, items.count { it.ticketId == 8 })
    }
}
