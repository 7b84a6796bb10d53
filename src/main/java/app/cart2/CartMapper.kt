/*
 * Maps the server's CartResponse into a Cart, one Cart.Item per response item in the same order,
 * with each promotion turned into PromotionDetails.
 */
package app.cart2

import com.fentarix.data.cart.model.CartResponse

class CartMapper {

    fun toCart(response: CartResponse) = Cart(
        response.cartItems.map { item ->
            Cart.Item(
                cartItemId = item.cartItemId,
                ticketId = item.ticketId,
                quantity = item.quantity,
                promotion = item.promotion?.let {
                    // Arguments go by position, so their order must match the PromotionDetails
                    // constructor.
                    PromotionDetails(it.code, it.description, it.discountType, it.discountedPrice, it.discountedTotal, it.error, it.giftRestricted)
                }
            )
        }
    )
}
