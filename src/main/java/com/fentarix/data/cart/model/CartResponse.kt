package com.fentarix.data.cart.model

import com.squareup.moshi.JsonClass

/**
 * The server's basket after the call, with the promo code (if any) applied to its items.
 */
@JsonClass(generateAdapter = true)
data class CartResponse(
    val cartItems: List<CartItemEntity>,
    val code: String?,
    val subtotal: Double,
    val discount: Double,
    val total: Double
)
