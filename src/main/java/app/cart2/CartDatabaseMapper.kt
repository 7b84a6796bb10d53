/*
 * Converts a priced Cart into the PersistableCartItem list the cart database takes, in cart.items
 * order, with ids, quantity and any promotion copied.
 */
package app.cart2

import app.cart.PersistableCartItem

class CartDatabaseMapper {

    /**
     * One entry per server line; the database stores one row per unit of its quantity.
     */
    fun toPersistable(cart: Cart) = cart.items.map { item ->
        PersistableCartItem(
            cartItemId = item.cartItemId,
            ticketId = item.ticketId,
            quantity = item.quantity,
            promotion = item.promotion?.let {
                // A null promotion stays null; otherwise description, code, error, discount type
                // and both discounted amounts are copied under their stored names.
                PersistableCartItem.PersistablePromotion(
                    promoCodeDescription = it.description,
                    promoCode = it.code,
                    promoCodeError = it.error,
                    discountType = it.discountType,
                    discountedPrice = it.discountedPrice,
                    discountedTotal = it.discountedTotal
                )
            }
        )
    }
}
