package com.fentarix.data.wallet

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * The part of a wallet item stored encrypted (wallet_item.activationDetails): when it was
 * activated, when it expires and its QR codes.
 */
@JsonClass(generateAdapter = true)
data class ActivationDetails(
    val activatedAt: LocalDateTime?,
    val expiryDate: LocalDateTime,
    val qrCodes: List<PersistableQrCode>
)
