package com.fentarix.data.cart.model

import com.squareup.moshi.JsonClass

/**
 * What a promo code does to one basket line. error is set when the code doesn't apply (then
 * discountType is INVALID).
 */
@JsonClass(generateAdapter = true)
data class PromotionEntity(
    val code: String,
    val description: String?,
    val discountType: DiscountType,
    val discountedPrice: Double?,
    val discountedTotal: Double?,
    val error: String?,
    val giftRestricted: Boolean
)
