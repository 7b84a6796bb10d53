package app.di

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// BaseApplication (the manifest's) is not in the build yet; the database needs only a Context.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppModuleTest {

    @Test
    fun newDatabaseHoldsTheBundledStops() {
        val bundled = TestDatabases.bundledStops().blockingGet()

        val stored = TestDatabases.create().stopQueries.selectAll().executeAsList()

        assertEquals(bundled.map { it.code }.toSet(), stored.map { it.code }.toSet())
        assertEquals("Norwich Bus Station", stored.first { it.code == "2900N12301" }.name)
    }
}
