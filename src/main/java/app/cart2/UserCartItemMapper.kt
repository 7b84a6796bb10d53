/*
 * Builds one UserCartItem from each database row through its constructor, keeping the rows' order.
 */
package app.cart2

import app.cart.db.api.SelectAllWithTicket
import io.reactivex.functions.Function

object UserCartItemMapper : Function<List<SelectAllWithTicket>, List<UserCartItem>> {

  override fun apply(cartItems: List<SelectAllWithTicket>) =
      cartItems.map(::UserCartItem)

}
