package app.payment

import app.common.domain.payment.model.PaymentMessage
import com.fentarix.data.paymentmethods.model.AddPaymentBody
import com.fentarix.data.paymentmethods.model.AddPaymentTypeResponse
import com.fentarix.data.paymentmethods.model.DeletePaymentBody
import com.fentarix.data.paymentmethods.model.PaymentTokenResponse
import com.fentarix.data.paymentmethods.model.SetDefaultBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Saved payment methods. The methods themselves are created by Braintree on the phone; the server
 * only vaults the nonce it is given.
 */
interface PaymentMethodsApi {

    /**
     * The Braintree client token a BraintreeFragment is created with.
     */
    @GET("api/payment-methods/token")
    fun getPaymentToken(@Header("Authorization") authorization: String): Single<PaymentTokenResponse>

    @GET("api/payment-methods/message")
    fun getPaymentMessage(@Header("Authorization") authorization: String): Single<PaymentMessage>

    @POST("api/payment-methods")
    fun addPaymentMethod(@Header("Authorization") authorization: String, @Body body: AddPaymentBody): Single<AddPaymentTypeResponse>

    @PUT("api/payment-methods/default")
    fun setDefaultPaymentMethod(@Header("Authorization") authorization: String, @Body body: SetDefaultBody): Single<AddPaymentTypeResponse>

    /**
     * POST rather than DELETE, because the body carries the device data.
     */
    @POST("api/payment-methods/delete")
    fun deletePaymentMethod(@Header("Authorization") authorization: String, @Body body: DeletePaymentBody): Single<AddPaymentTypeResponse>
}
