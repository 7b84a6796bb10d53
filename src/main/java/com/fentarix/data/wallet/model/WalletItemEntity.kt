package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * A bought ticket. A carnet is a group (isTicketGroup) whose tickets are its children; the group
 * itself carries no QR codes.
 */
@JsonClass(generateAdapter = true)
data class WalletItemEntity(
    val id: Int,
    val ticketId: Int,
    val carnetId: String?,
    val ticketGroupActivatedCount: Int,
    val activatedAt: LocalDateTime?,
    val activateFrom: LocalDateTime?,
    val expiryDate: LocalDateTime,
    val giftedFromDate: LocalDateTime?,
    val giftRestricted: Boolean?,
    val isTicketGroup: Boolean,
    val children: List<WalletItemEntity>?,
    val qrCodes: List<QrCodeEntity>?
) {

    fun getAllQrCodes(): List<QrCodeEntity> = qrCodes.orEmpty() + children.orEmpty().flatMap { it.getAllQrCodes() }

    /**
     * A ticket of a group never outlasts the group.
     */
    fun expiryDateOf(child: WalletItemEntity): LocalDateTime =
        if (child.expiryDate.isAfter(expiryDate)) expiryDate else child.expiryDate
}
