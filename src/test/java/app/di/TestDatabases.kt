/*
 * Reads the stop list bundled in the app's assets with a Moshi instance that knows LocalDateTime,
 * and passes it to AppModule.createDatabase after installing the keystore provider. The asset is
 * opened only when the Single returned by bundledStops is subscribed, so each subscription reads
 * the file again.
 */
package app.di

import app.common.core.AesGcmCrypto
import app.transit.shared.persistence.local.source.Database
import com.fentarix.data.common.network.adapter.LocalDateTimeAdapter
import com.fentarix.data.stop.StopEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import host.keystore.AndroidKeyStoreProvider
import io.reactivex.Single
import okio.buffer
import okio.source
import org.robolectric.RuntimeEnvironment

/**
 * Builds citybusesdb the way the app does (AppModule.createDatabase), with the bundled stops and
 * the keystore stand-in the host installs.
 */
object TestDatabases {

    val moshi: Moshi = Moshi.Builder().add(LocalDateTimeAdapter()).build()

    fun bundledStops(): Single<List<StopEntity>> = Single.fromCallable {
        RuntimeEnvironment.getApplication().assets.open("stops.json").source().buffer().use {
            val type = Types.newParameterizedType(List::class.java, StopEntity::class.java)
            // A JSON null here throws inside fromCallable, so it reaches the subscriber as the
            // Single's error.
            moshi.adapter<List<StopEntity>>(type).fromJson(it)!!
        }
    }

    fun create(): Database {
        AndroidKeyStoreProvider.install()
        return AppModule().createDatabase(RuntimeEnvironment.getApplication(), moshi, AesGcmCrypto(), bundledStops())
    }
}
