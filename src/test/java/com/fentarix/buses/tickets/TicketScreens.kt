package com.fentarix.buses.tickets

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.navigation.NavigationActivity
import com.goeastanglia.bus.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import host.TestHost
import org.robolectric.Shadows.shadowOf
import server.LocalServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** What the tickets tests do on screens and ask of the server: shared by both job classes. */
internal object TicketScreens {

    /** The navigation screen with its tickets tab chosen. */
    fun ticketsTab(): Activity {
        // What the sign-in left behind (its own start of this screen) is not part of the job.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(TestHost.app()).clearNextStartedActivities()
        val navigation = TestHost.open(NavigationActivity.createIntent(TestHost.app()))
        navigation.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tickets
        return navigation
    }

    /** The row of any list on the screen that shows this text, scrolled into view. */
    fun rowView(activity: Activity, text: String, exact: Boolean = true): View {
        var row: View? = null
        TestHost.waitFor("a row \"$text\"") {
            row = lists(activity.window.decorView).firstNotNullOfOrNull { list ->
                (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
                    list.scrollToPosition(position)
                    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
                    list.layout(0, 0, 480, 800)
                    list.findViewHolderForAdapterPosition(position)?.itemView
                        ?.takeIf { texts(it).any { t -> if (exact) t == text else t.contains(text) } }
                }
            }
            row != null
        }
        return row!!
    }

    fun hasRow(activity: Activity, text: String): Boolean =
        lists(activity.window.decorView).any { list -> list.adapter != null && texts(list).any { it.contains(text) } }

    fun clickRow(activity: Activity, text: String) = rowView(activity, text).performClick()

    /**
     * A tap as a user makes it, a moment after the screen came up: some buttons take no taps in
     * the first 400 ms of the device clock, which stands still here unless moved on.
     */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The texts shown under a view. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    // The server's own HTTP API, for arranging what a job starts from.

    fun login(server: LocalServer, email: String, password: String = "Secret123!"): String =
        Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(
            api(server, "POST", "api/authenticate", "{\"email\":\"$email\",\"password\":\"$password\",\"type\":\"email\"}", null)
        )!!.groupValues[1]

    /** A saved card, as the payment methods screen adds one through the card stand-in. */
    fun saveCard(server: LocalServer, token: String): String =
        Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(api(server, "POST", "api/payment-methods",
            "{\"paymentMethodNonce\":\"fake-card-nonce-520082-8210-09/28\",\"deviceData\":\"{}\",\"type\":\"creditCard\"}", token)
        )!!.groupValues[1]

    /** Buys one ticket of the catalogue with a saved card, as the basket's checkout does. */
    fun buy(server: LocalServer, token: String, ticketId: Int, price: Double) {
        val card = saveCard(server, token)
        api(server, "DELETE", "api/cart", null, token)
        api(server, "POST", "api/cart/items", "{\"ticketId\":$ticketId,\"price\":$price,\"quantity\":1}", token)
        api(server, "POST", "api/checkout", "{\"paymentMethodToken\":\"$card\",\"deviceData\":\"{}\"}", token)
    }

    fun api(server: LocalServer, method: String, path: String, body: String?, token: String?): String {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
