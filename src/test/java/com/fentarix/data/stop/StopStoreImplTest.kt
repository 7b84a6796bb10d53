package com.fentarix.data.stop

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
class StopStoreImplTest {

    @Test
    fun stopJustSavedAsFavouriteComesFirstAmongFavourites() {
        val db = TestDatabases.create()
        db.stopQueries.setFavoriteTs(1_000L, "2900N12011")
        val store = StopStoreImpl(db)

        store.addFavourite("2900N12205")

        val favourites = store.observeStops().blockingFirst()
            .filter { it.addedAsFavoriteTs != null }
            .sortedByDescending { it.addedAsFavoriteTs }
        assertEquals(listOf("2900N12205", "2900N12011"), favourites.map { it.code })
    }
}
