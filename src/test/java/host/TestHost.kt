package host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.account.AccountRepository
import org.robolectric.RuntimeEnvironment
import com.fentarix.buses.common.base.BaseApplication
import com.fentarix.buses.signin.firstsignin.FirstSigninActivity
import com.fentarix.domain.common.AppPreferences
import com.goeastanglia.bus.R
import host.keystore.AndroidKeyStoreProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.LocalServer

/**
 * The host's part of a run: the device keystore, the device's XML parser setting, the local
 * server and the app's saved server address pointed at it. Everything else is the app's own.
 */
object TestHost {

    fun start(baseUrl: String? = null): LocalServer? {
        AndroidKeyStoreProvider.install()
        System.setProperty("javax.xml.parsers.SAXParserFactory", NamespaceAwareSaxParserFactory::class.java.name)
        val server = if (baseUrl == null) LocalServer.start(0) else null
        AppPreferences(app()).savedEnvironmentBaseUrl = baseUrl ?: server!!.baseUrl
        return server
    }

    fun app(): BaseApplication = RuntimeEnvironment.getApplication() as BaseApplication

    /** Runs the main looper while background work finishes, until the condition holds. */
    fun waitFor(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** A bottom sheet as the user sees it: its grip bar a small bar, the content below it laid out with a height. */
    fun sheetShown(activity: Activity) {
        val handle = activity.findViewById<View>(R.id.handle)
        val sheet = handle.parent as ViewGroup
        waitFor("the sheet's content laid out") {
            val below = (sheet.indexOfChild(handle) + 1 until sheet.childCount).map { sheet.getChildAt(it) }
                .firstOrNull { it.visibility == View.VISIBLE }
            below != null && handle.height in 1..below.height
        }
    }

    /** The next screen the app starts, or null when none starts within the time. */
    fun nextStarted(timeoutMs: Long = 15_000): Intent? {
        var next: Intent? = null
        try {
            waitFor("a screen to start", timeoutMs) {
                next = shadowOf(app()).nextStartedActivity
                next != null
            }
        } catch (e: AssertionError) {
            return null
        }
        return next
    }

    /** Opens the screen an intent names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * A registered, activated and signed-in account, made through the app's own account
     * repository (as the first sign-in screen is handed it) and the code the server "e-mails".
     */
    fun signedIn(server: LocalServer, email: String, password: String = "Secret123!"): AccountRepository {
        val accounts = (open(Intent(app(), FirstSigninActivity::class.java)) as FirstSigninActivity).accountRepository
        accounts.signUp(email, password, "Ann", "Walker", false, false, true).blockingGet()
        accounts.activateAccount(server.lastCode(email)!!).blockingGet()
        accounts.login(email, password).blockingAwait()
        shadowOf(app()).clearNextStartedActivities()
        return accounts
    }

    /** The launcher's screen, from the manifest. */
    fun launch(): Activity = open(app().packageManager.getLaunchIntentForPackage(app().packageName)!!)
}
