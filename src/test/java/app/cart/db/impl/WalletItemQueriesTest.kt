/*
 * Stores activation details for a wallet item through the database queries and checks two things.
 * Reading the row back yields an equal Encryptable. The raw column in the database file does not
 * hold the details as plain text.
 */
package app.cart.db.impl

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.di.TestDatabases
import app.journey.activation.Encryptable
import com.fentarix.data.wallet.ActivationDetails
import com.fentarix.data.wallet.ActivationStatus
import com.fentarix.data.wallet.PersistableQrCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime

// BaseApplication (the manifest's) is not in the build yet; the database needs only a Context.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletItemQueriesTest {

    @Test
    fun activationDetailsAreStoredEncryptedAndReadBackEqual() {
        val db = TestDatabases.create()
        val details = ActivationDetails(
            activatedAt = LocalDateTime.of(2026, 3, 2, 8, 15),
            expiryDate = LocalDateTime.of(2026, 3, 2, 9, 15),
            qrCodes = listOf(PersistableQrCode(field0 = 41, field3 = "trip-9", field4 = "fallback",
                field5 = "a", field6 = "b", field7 = "c", field8 = "d", field9 = "e", field11 = "f",
                field12 = "g", field14 = "h", validFrom = "2026-03-02T08:15:00.000Z",
                validTo = "2026-03-02T09:15:00.000Z"))
        )

        // Inserts row id 3 as ACTIVATED, with the details wrapped in Encryptable as the
        // activationDetails value.
        db.walletItemQueries.insert(3, 12, null, 0, null, null, null, ActivationStatus.ACTIVATED,
            Encryptable(details))

        assertEquals(Encryptable(details), db.walletItemQueries.getById(3).executeAsOne().activationDetails)
        // Opens the same database file read-only, so the stored column is read without going
        // through the queries and their Encryptable conversion.
        val path = RuntimeEnvironment.getApplication().getDatabasePath("citybusesdb").path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { file ->
            file.rawQuery("SELECT activationDetails FROM wallet_item WHERE id = 3", null).use {
                it.moveToFirst()
                // trip-9 is a value inside the QR code data. Finding it in the stored string would
                // mean the details were written as readable text.
                assertFalse(it.getString(0).contains("trip-9"))
            }
        }
    }
}
