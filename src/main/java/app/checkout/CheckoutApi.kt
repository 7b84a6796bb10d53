package app.checkout

import com.fentarix.data.checkout.model.CheckoutResponse
import com.fentarix.data.checkout.model.GoogleCheckoutBody
import com.fentarix.data.checkout.model.RegularCheckoutBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Pays for the server basket. The answer holds the wallet items bought.
 */
interface CheckoutApi {

    /**
     * Pays with a nonce, or with a saved method's token when there is no nonce.
     */
    @POST("api/checkout")
    fun checkout(@Header("Authorization") authorization: String, @Body body: RegularCheckoutBody): Single<CheckoutResponse>

    @POST("api/checkout/google-pay")
    fun checkoutWithGooglePay(@Header("Authorization") authorization: String, @Body body: GoogleCheckoutBody): Single<CheckoutResponse>
}
