/*
 * Declares the SQLDelight queries over stored wallet items. Lookups return Query objects that
 * callers can execute or observe, while the update, insert and clear calls write rows directly.
 * Extending Transacter lets a caller group several of these writes into one transaction, so
 * observers see them as a single change.
 */
package com.fentarix.data.common.database

import app.cart.db.api.WalletItem
import app.journey.activation.Encryptable
import com.fentarix.data.wallet.ActivationDetails
import com.fentarix.data.wallet.ActivationStatus
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.LocalDateTime

interface WalletItemQueriesApi : Transacter {
  val all: Query<WalletItem>

  fun getById(id: Int): Query<WalletItem>

  fun getByStatus(activationStatus: ActivationStatus?): Query<WalletItem>

  fun updateGiftRecipient(id: Int, giftedToRecipientId: Int?)

  fun updateActivationDetails(
    activationDetails: Encryptable<ActivationDetails>,
    activationStatus: ActivationStatus?,
    id: Int
  )

  fun updateActivationStatus(activationStatus: ActivationStatus?, id: Int)

  fun insert(
    id: Int?,
    ticketId: Int,
    carnetId: String?,
    ticketGroupActivatedCount: Int,
    activateFrom: LocalDateTime?,
    giftedFromDate: LocalDateTime?,
    giftRestricted: Boolean?,
    activationStatus: ActivationStatus?,
    activationDetails: Encryptable<ActivationDetails>
  )

  fun clear()
}
