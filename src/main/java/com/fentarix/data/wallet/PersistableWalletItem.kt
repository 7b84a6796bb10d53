/*
 * Holds one wallet item in the shape the repository stores and returns: activation times, expiry,
 * gift fields and QR codes. Two internal constructors build it from a WalletItemEntity, one for a
 * plain item and one for a member of a ticket group.
 */
package com.fentarix.data.wallet

import com.fentarix.data.wallet.model.WalletItemEntity
import org.threeten.bp.LocalDateTime

data class PersistableWalletItem(

    val id: Int,

    val ticketId: Int,
    val carnetId: String?, // nullable

    val ticketGroupActivatedCount: Int,

    val activatedAt: LocalDateTime?,
    val activateFrom: LocalDateTime?,

    val expiryDate: LocalDateTime,
    val giftedFromDate: LocalDateTime?,
    val giftRestricted: Boolean?,
    val giftedToRecipientId: Int?,
    val activationStatus: ActivationStatus,

    val qrCodes: List<PersistableQrCode>
) {

    /**
     * Builds a plain item. carnetId and giftedToRecipientId are left null and the status starts as
     * NOT_ACTIVATED, because upsertWalletItem works out the stored status itself.
     */
    internal constructor(walletItem: WalletItemEntity) : this(
        id = walletItem.id,
        ticketId = walletItem.ticketId,
        carnetId = null,
        ticketGroupActivatedCount = walletItem.ticketGroupActivatedCount,
        activatedAt = walletItem.activatedAt,
        activateFrom = walletItem.activateFrom,
        expiryDate = walletItem.expiryDate,
        giftedFromDate = walletItem.giftedFromDate,
        giftRestricted = walletItem.giftRestricted,
        giftedToRecipientId = null,
        activationStatus = ActivationStatus.NOT_ACTIVATED,
        qrCodes = walletItem.getAllQrCodes().map(::PersistableQrCode)
    )

    /**
     * Builds a group member. ticketGroupItem is the child and supplies id, ticketId, activation
     * times, expiry and QR codes. walletItem is the group and supplies carnetId, the activated
     * count and the gift fields. saveChildItems then replaces expiryDate.
     */
    internal constructor(ticketGroupItem: WalletItemEntity, walletItem: WalletItemEntity) : this(
        id = ticketGroupItem.id,
        ticketId = ticketGroupItem.ticketId,
        carnetId = walletItem.carnetId,
        ticketGroupActivatedCount = walletItem.ticketGroupActivatedCount,
        activatedAt = ticketGroupItem.activatedAt,
        activateFrom = ticketGroupItem.activateFrom,
        expiryDate = ticketGroupItem.expiryDate,
        giftedFromDate = walletItem.giftedFromDate,
        giftRestricted = walletItem.giftRestricted,
        giftedToRecipientId = null,
        activationStatus = ActivationStatus.NOT_ACTIVATED,
        qrCodes = ticketGroupItem.getAllQrCodes().map(::PersistableQrCode)
    )
}
