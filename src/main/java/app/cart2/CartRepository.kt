/*
 * Keeps the local cart database and the remote cart API in step, sending the stored authorization
 * header with every remote call. Local edits are Completables that run the accessor call only when
 * subscribed. Syncing clears the remote cart and re-adds local items grouped by ticket. Applying a
 * promotion syncs first, then fetches the cart for the code and rejects a promotion error through
 * CartErrorChecker. It then replaces the database items with the mapped result.
 */
package app.cart2

import android.content.Context
import android.net.ConnectivityManager
import app.cart.CartApi
import app.cart.PersistableCartItem
import app.data.network.isConnected
import com.fentarix.data.cart.model.AddToCartBody
import com.fentarix.data.cart.model.PaymentNonceBody
import com.fentarix.domain.common.AppPreferences
import io.reactivex.Completable

class CartRepository(
  private val context: Context,
  private val preferences: AppPreferences,
  private val cartApi: CartApi,
  private val mapper: CartMapper,
  private val cartDatabaseAccessor: app.cart.CartRepository,
  private val cartDatabaseMapper: CartDatabaseMapper
) {

  private fun updateDatabase(cartItems: List<PersistableCartItem>) =
      Completable.fromAction { cartDatabaseAccessor.replaceItems(cartItems) }

  private fun addToCart(ticketId: Int, price: Double, quantity: Int) =
      cartApi.addToCart(preferences.getAuthorizationHeader(), AddToCartBody(ticketId, price, quantity))

  /**
   * Needs both a network connection and a stored token; otherwise applyPromotion completes without
   * touching the API or database.
   */
  private fun isSyncAvailable() = ((context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).isConnected() && preferences.hasToken())

  fun clearCart() =
      Completable.fromAction { cartDatabaseAccessor.clearCart() }

  fun addCartItem(ticketId: Int) =
      Completable.fromAction { cartDatabaseAccessor.addItem(PersistableCartItem(ticketId)) }

  fun requestPaymentNonce(paymentMethodToken: String) =
      cartApi.requestPaymentNonce(preferences.getAuthorizationHeader(), PaymentNonceBody(paymentMethodToken))

  fun syncCart(): Completable =
      cartApi.clearCart(preferences.getAuthorizationHeader())
          .andThen(cartDatabaseAccessor.getCartItems())
          .flatMapCompletable { items ->
            val itemsByTicket = items.groupBy { it.ticketId }
            // Each ticket becomes one add call using the first item's price and the group size as
            // quantity, so three items with ticket 7 become addToCart(7, price, 3); a null
            // ticketId or price throws a NullPointerException.
            val completables = itemsByTicket.map { (ticketId, items) -> addToCart(ticketId!!, items.first().price!!, items.size).toCompletable() }
            Completable.merge(completables)
          }

  fun removeLocalCartItem(dbId: Int) =
      Completable.fromAction { cartDatabaseAccessor.removeLocalCartItem(dbId) }

  fun removeCartTicket(ticketId: Int) =
      Completable.fromAction { cartDatabaseAccessor.removeCartItemsWithTicketId(ticketId) }

  /**
   * defer re-checks sync availability on every subscription instead of once when the Completable
   * is built.
   */
  fun applyPromotion(code: String) = Completable.defer {
    if (isSyncAvailable()) {
      return@defer syncCart()
          .andThen(getCart(code))
          .map(cartDatabaseMapper::toPersistable)
          .flatMapCompletable(::updateDatabase)
    } else {
      return@defer Completable.complete()
    }
  }

  private fun getCart(cartId: String) = cartApi.getCart(preferences.getAuthorizationHeader(), cartId)
      .flatMap(CartErrorChecker)
      .map(mapper::toCart)

  /**
   * distinctUntilChanged drops a CartState equal to the previous one, compared by its data-class
   * item list.
   */
  fun observeCartState() =
      cartDatabaseAccessor.getCartOffers()
          .map(CartStateMapper)
          .distinctUntilChanged()

  fun observeUserCartItems() =
      cartDatabaseAccessor.getCartTotals()
          .map(UserCartItemMapper)
}
