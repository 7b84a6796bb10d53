package com.fentarix.data.wallet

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
)
