/*
 * Turns a cart response whose only item has a non-empty promotion error into a failed Single
 * carrying that text; other responses pass through.
 */
package app.cart2

import com.fentarix.data.cart.model.CartResponse
import io.reactivex.Single
import io.reactivex.functions.Function

object CartErrorChecker : Function<CartResponse, Single<CartResponse>> {

  override fun apply(cartResponse: CartResponse): Single<CartResponse> =
      with(cartResponse) {
        if (cartItems.size == 1 && cartItems[0].promotion?.error?.isNotEmpty() == true) {
          Single.error(Throwable(cartItems[0].promotion?.error))
        } else {
          Single.just(this)
        }
      }

}
