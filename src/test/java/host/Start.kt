package host

import org.junit.runner.JUnitCore
import server.LocalServer
import kotlin.system.exitProcess

/**
 * The start command (README): the local server, then the app under Robolectric. Arguments are ids
 * of views to tap where the app stops (e.g. finish_btn on onboarding).
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = LocalServer.start(0)
        System.setProperty("start.server", server.baseUrl)
        System.setProperty("start.clicks", args.joinToString(","))
        val result = JUnitCore.runClasses(StartScreen::class.java)
        server.stop()
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
