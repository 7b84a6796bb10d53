package app.cart.db.api

import android.content.Context
import app.common.core.AesGcmCrypto
import com.squareup.moshi.Moshi
import com.squareup.sqldelight.db.SqlDriver
import timber.log.Timber
import java.io.File

/**
 * Runs once, when the database is created, to carry data over from the app's earlier storage.
 * That storage was a Realm file of QR codes, which this build has no Realm to read; it is left in
 * place, so the new database starts with the bundled stops only.
 */
class MigrationHelper(
    private val context: Context,
    private val moshi: Moshi,
    private val encryption: AesGcmCrypto
) {

    fun migrate(db: SqlDriver) {
        val legacyStore = File(context.filesDir, LEGACY_REALM_FILE)
        if (legacyStore.exists()) {
            Timber.w("Legacy store %s not migrated", legacyStore.name)
        }
    }

    private companion object {
        const val LEGACY_REALM_FILE = "default.realm"
    }
}
