package com.fentarix.data.cart.model

/**
 * Kind of discount a promotion gives a cart item. Stored in cart_item.discountType as an integer
 * through PromotionTypeConverter.
 */
enum class DiscountType {
    POUND,
    PERCENT,
    FREE_TICKET,
    INVALID
}
