/*
 * Reply holding a success flag and the nonce object, both non-null.
 */
package com.fentarix.data.cart.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentNonceResponse(
    val success: Boolean,
    val paymentNonce: PaymentNonceEntity
)
