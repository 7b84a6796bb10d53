package app.customer

import com.fentarix.domain.customer.model.CustomerInfo
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header

interface CustomerApi {

    /**
     * The signed-in customer's saved cards, PayPal and bank accounts.
     */
    @GET("api/customer")
    fun getCustomerInfo(@Header("Authorization") authorization: String): Single<CustomerInfo>
}
