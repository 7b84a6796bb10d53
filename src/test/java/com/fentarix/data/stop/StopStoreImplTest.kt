/*
 * Checks that a stop just added as a favourite through StopStoreImpl is listed ahead of an older
 * favourite when StopRepository reads the favourites back. The store and the repository share one
 * test database.
 */
package com.fentarix.data.stop

import android.app.Application
import app.di.ApiProviders
import app.di.TestDatabases
import app.stop.repository.StopDatabaseMapper
import app.stop.repository.StopDepartureEntityMapper
import app.stop.repository.StopRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

// The database needs only a Context, not the app's start.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StopStoreImplTest {

    @Test
    fun stopJustSavedAsFavouriteComesFirstAmongFavourites() {
        val db = TestDatabases.create()
        // Gives the first stop a favourite time of 1000, a value the stop added below is expected
        // to outrank.
        db.stopQueries.setFavoriteTs(1_000L, "2900N12011")
        val store = StopStoreImpl(db)
        // the favourites are read locally: the API is never called
        val stopApi = ApiProviders.provideStopApi(Retrofit.Builder().baseUrl("http://localhost/").build())
        // The repository reads the same database that the store writes to, so the favourite added
        // through the store is the one it lists.
        val repository = StopRepository(StopDepartureEntityMapper(), StopDatabaseMapper(), StopEntityMapper(), stopApi, store)

        store.addFavourite("2900N12205")

        // blockingFirst takes the first emitted list, which must put the newly added code before
        // the one with time 1000.
        assertEquals(listOf("2900N12205", "2900N12011"), repository.observeFavoriteStops().blockingFirst().map { it.code })
    }
}
