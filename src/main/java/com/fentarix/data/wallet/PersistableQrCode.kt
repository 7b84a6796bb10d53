package com.fentarix.data.wallet

import com.fentarix.data.wallet.model.QrCodeEntity
import com.squareup.moshi.JsonClass

/**
 * A QR code as kept inside a wallet item's encrypted activation details: the fields of the code
 * as the server sends them (see QrFieldsEntity) and its validity window.
 */
@JsonClass(generateAdapter = true)
data class PersistableQrCode(
    val field0: Int = 0,
    val field1: Int = 0,
    val field2: Int = 0,
    val field3: String,
    val field4: String,
    val field5: String,
    val field6: String,
    val field7: String,
    val field8: String,
    val field9: String,
    val field10: Int = 0,
    val field11: String,
    val field12: String,
    val field13: Int = 0,
    val field14: String,
    val validFrom: String,
    val validTo: String
) {

    /**
     * validFrom and validTo fall back to the code's own fields 5 and 6, which carry the same
     * window.
     */
    constructor(qrCode: QrCodeEntity) : this(
        field0 = qrCode.qrFields.field0,
        field1 = qrCode.qrFields.field1,
        field2 = qrCode.qrFields.field2,
        field3 = qrCode.qrFields.field3,
        field4 = qrCode.qrFields.field4,
        field5 = qrCode.qrFields.field5,
        field6 = qrCode.qrFields.field6,
        field7 = qrCode.qrFields.field7,
        field8 = qrCode.qrFields.field8,
        field9 = qrCode.qrFields.field9,
        field10 = qrCode.qrFields.field10,
        field11 = qrCode.qrFields.field11,
        field12 = qrCode.qrFields.field12,
        field13 = qrCode.qrFields.field13,
        field14 = qrCode.qrFields.field14,
        validFrom = qrCode.validFrom ?: qrCode.qrFields.field5,
        validTo = qrCode.validTo ?: qrCode.qrFields.field6
    )
}
