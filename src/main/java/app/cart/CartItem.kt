/*
 * Holds one cart entry as stored, with an optional promotion; the one-argument constructor starts
 * a new entry at quantity 1 without a promotion.
 */
package app.cart

import com.fentarix.data.cart.model.DiscountType
import java.util.UUID

/**
 * Cart item representative of what is persisted
 */
data class PersistableCartItem(
    val cartItemId: Int,
    val ticketId: Int,
    val quantity: Int,
    val promotion: PersistablePromotion?
) {
    /**
     * The id keeps the low 32 bits of a random UUID's most significant half.
     */
    constructor(ticketId: Int) : this(
        cartItemId = UUID.randomUUID().mostSignificantBits.toInt(),
        ticketId = ticketId,
        quantity = 1,
        promotion = null
    )

    data class PersistablePromotion(
        val promoCodeDescription: String?,
        val promoCode: String,
        val promoCodeError: String?,
        val discountType: DiscountType?,
        val discountedPrice: Double?,
        val discountedTotal: Double?
    )
}
