package com.fentarix.data.cart.model

import com.squareup.moshi.JsonClass

/**
 * One basket line: quantity tickets of ticketId. price is per ticket, total for the line.
 */
@JsonClass(generateAdapter = true)
data class CartItemEntity(
    val cartItemId: Int,
    val ticketId: Int,
    val quantity: Int,
    val price: Double,
    val total: Double,
    val promotion: PromotionEntity?
)
