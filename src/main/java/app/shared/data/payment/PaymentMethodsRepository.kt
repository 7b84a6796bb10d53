package app.shared.data.payment

import app.payment.PaymentMethodsApi
import app.shared.data.payment.model.PaymentToken
import com.fentarix.data.paymentmethods.model.DeletePaymentBody
import com.fentarix.data.paymentmethods.model.SetDefaultBody
import com.fentarix.domain.common.AppPreferences
import io.reactivex.Completable
import io.reactivex.Single

class PaymentMethodsRepository(
    private val paymentMethodsApi: PaymentMethodsApi,
    private val preferences: AppPreferences
) {

    /**
     * A fresh Braintree client token for each payment flow.
     */
    fun paymentToken(): Single<PaymentToken> =
        paymentMethodsApi.getPaymentToken(preferences.getAuthorizationHeader())
            .map { PaymentToken(it.data) }

    /**
     * Makes the saved method with this token the default one.
     */
    fun savePaymentToken(token: String): Completable =
        paymentMethodsApi.setDefaultPaymentMethod(preferences.getAuthorizationHeader(), SetDefaultBody(token))
            .ignoreElement()

    /**
     * No Braintree session exists when deleting, so the device is identified by its own id.
     */
    fun deletePaymentMethod(token: String): Completable =
        paymentMethodsApi.deletePaymentMethod(
            preferences.getAuthorizationHeader(),
            DeletePaymentBody(token, preferences.getOrCreateDeviceId())
        ).ignoreElement()
}
