package app.cart

import com.fentarix.data.cart.model.AddToCartBody
import com.fentarix.data.cart.model.CartResponse
import com.fentarix.data.cart.model.PaymentNonceBody
import com.fentarix.data.cart.model.PaymentNonceResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The server's copy of the basket, which prices it and applies promo codes. Every call acts on the
 * signed-in user's basket, so each takes the Authorization value.
 */
interface CartApi {

    /**
     * Removes every item; a promo code already entered stays.
     */
    @DELETE("api/cart")
    fun clearCart(@Header("Authorization") authorization: String): Completable

    @POST("api/cart/items")
    fun addToCart(@Header("Authorization") authorization: String, @Body body: AddToCartBody): Single<CartResponse>

    /**
     * Applies code to the basket and returns it priced; an empty code removes the promotion.
     */
    @GET("api/cart")
    fun getCart(@Header("Authorization") authorization: String, @Query("code") code: String): Single<CartResponse>

    @POST("api/cart/payment-nonce")
    fun requestPaymentNonce(@Header("Authorization") authorization: String, @Body body: PaymentNonceBody): Single<PaymentNonceResponse>
}
