package com.fentarix.data.wallet

import android.app.Application
import app.di.TestDatabases
import app.util2.nowUtcLocalDateTime
import com.fentarix.data.wallet.model.WalletItemEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletItemRepositoryTest {

    // A wallet fetched before the ticket was activated on the phone, and saved after, leaves the
    // activation to be sent to the server with the time it was made.
    @Test
    fun aWalletSavedAfterALocalActivationKeepsIt() {
        val (wallet, fetched, activatedAt) = activatedOnThePhone()

        wallet.saveWalletItems(listOf(fetched))

        assertEquals(activatedAt, wallet.getLocalOnlyActivatedItems().blockingGet().single().activatedAt)
    }

    // Fresh QR codes leave a local activation still to be sent to the server.
    @Test
    fun refreshedQrCodesKeepALocalActivation() {
        val (wallet, _, activatedAt) = activatedOnThePhone()

        wallet.refreshQrCodeTimestamps()

        assertEquals(activatedAt, wallet.getLocalOnlyActivatedItems().blockingGet().single().activatedAt)
    }

    private fun activatedOnThePhone(): Triple<WalletItemRepository, WalletItemEntity, LocalDateTime?> {
        val wallet = WalletItemRepository(TestDatabases.create())
        val expiry = nowUtcLocalDateTime().plusDays(1)
        val fetched = WalletItemEntity(7, 2011, null, 0, null, null, expiry, null, null, false, null, listOf())
        wallet.saveWalletItems(listOf(fetched))
        wallet.activateLocally(7, expiry.minusHours(2)).blockingAwait()
        return Triple(wallet, fetched, wallet.getLocalOnlyActivatedItems().blockingGet().single().activatedAt)
    }
}
