/*
 * Builds a CartState from minimal database rows; a null price becomes 0.0, a null discounted price
 * stays null.
 */
package app.cart2

import app.cart.db.api.SelectAllMinimal
import io.reactivex.functions.Function

object CartStateMapper : Function<List<SelectAllMinimal>, CartState> {

  override fun apply(cartItems: List<SelectAllMinimal>): CartState =
      CartState((cartItems.map { CartState.CartItem(it.cartItemId, it.ticketId, it.price ?: 0.0, it.discountedPrice) }))

}
