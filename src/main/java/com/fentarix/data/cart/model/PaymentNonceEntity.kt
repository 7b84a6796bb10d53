/*
 * Wraps the nonce string carried inside PaymentNonceResponse.
 */
package com.fentarix.data.cart.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentNonceEntity(val nonce: String)
