package host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's run (README), not a test (its name keeps it out of the test run): the app
 * from its manifest's launcher, following each screen it opens; where it stops, the views named
 * in `start.clicks` are tapped in turn, as a user would. The last screen is saved as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {

    @Test
    fun run() {
        val server = TestHost.start(System.getProperty("start.server"))
        var screen = follow(TestHost.launch())
        for (id in System.getProperty("start.clicks", "").split(',').filter { it.isNotBlank() }) {
            val res = screen.resources.getIdentifier(id, "id", screen.packageName)
            screen.findViewById<View>(res)?.performClick() ?: throw IllegalStateException("No view $id on ${screen.javaClass.simpleName}")
            screen = follow(screen)
        }
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("start.png", "target/start-screen.png")).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${screen.javaClass.simpleName} saved to $file")
        server?.stop()
    }

    private fun follow(from: Activity): Activity {
        var screen = from
        while (true) screen = TestHost.open(TestHost.nextStarted(3_000) ?: return screen)
    }
}
