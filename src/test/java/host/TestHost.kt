package host

import android.os.Looper
import com.fentarix.domain.common.AppPreferences
import host.keystore.AndroidKeyStoreProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalServer

/**
 * The host's part of a test: the keystore provider, the local server in-process on a free port,
 * and the app's saved base-URL setting pointed at it. The app does the rest.
 */
class TestHost {

    val server: LocalServer = LocalServer.start(0)

    init {
        AndroidKeyStoreProvider.install()
        AppPreferences(RuntimeEnvironment.getApplication()).savedEnvironmentBaseUrl = server.baseUrl
    }

    fun stop() = server.stop()

    companion object {
        /** Runs the main looper, where the app's background work posts back, until [done]. */
        fun waitFor(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 15_000
            while (!done()) {
                shadowOf(Looper.getMainLooper()).idle()
                check(System.currentTimeMillis() < deadline) { "timed out" }
                Thread.sleep(20)
            }
        }
    }
}
