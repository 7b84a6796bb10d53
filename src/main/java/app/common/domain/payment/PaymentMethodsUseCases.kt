/*
 * Each save method becomes a single call to the payments API, and loadMessage fetches the server's
 * payment note. Every call reads the authorization header from preferences when the method is
 * invoked, so a header changed after this object was built is still picked up.
 */
package app.common.domain.payment

import app.common.domain.payment.model.PaymentMessage
import app.payment.PaymentMethodsApi
import com.fentarix.data.paymentmethods.model.AddPaymentBody
import com.fentarix.domain.common.AppPreferences
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Saves a payment method from the nonce Braintree made for it; the type tells the server what the
 * nonce stands for.
 */
class PaymentMethodsUseCases(
    private val paymentMethodsApi: PaymentMethodsApi,
    private val preferences: AppPreferences
) {

    fun createCreditCardPayment(nonce: String, deviceData: String) =
        addPaymentMethod(nonce, deviceData, TYPE_CREDIT_CARD)

    fun createPayPalPayment(nonce: String, deviceData: String) =
        addPaymentMethod(nonce, deviceData, TYPE_PAYPAL)

    fun createVisaCheckoutPayment(nonce: String, deviceData: String) =
        addPaymentMethod(nonce, deviceData, TYPE_VISA_CHECKOUT)

    fun loadMessage(): Single<PaymentMessage> =
        paymentMethodsApi.getPaymentMessage(preferences.getAuthorizationHeader())

    /**
     * ignoreElement drops the API's reply body, so callers learn only success or the error. The
     * three public create methods differ only in the type string they pass here.
     */
    private fun addPaymentMethod(nonce: String, deviceData: String, type: String): Completable =
        paymentMethodsApi.addPaymentMethod(preferences.getAuthorizationHeader(), AddPaymentBody(nonce, deviceData, type))
            .ignoreElement()

    /**
     * These strings go into the request body unchanged, so renaming one changes what the server
     * receives.
     */
    companion object {
        private const val TYPE_CREDIT_CARD = "creditCard"
        private const val TYPE_PAYPAL = "paypal"
        private const val TYPE_VISA_CHECKOUT = "visaCheckout"
    }
}
