/*
 * Shared base for payment view models. refreshCustomer re-fetches customer data through the
 * repository. Subclasses decide how to handle a nonce or a payment error. tokenizePayment maps a
 * payment type to the matching use-case call.
 */
package com.fentarix.buses.paymentmethods

import app.common.domain.payment.PaymentMethodsUseCases
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.domain.customer.CustomerRepository
import com.fentarix.domain.customer.PaymentType
import io.reactivex.Completable

abstract class BasePaymentViewModel(
    private val customerRepository: CustomerRepository,
    private val paymentMethodsUseCases: PaymentMethodsUseCases
) :
    BaseViewModel() {

    fun refreshCustomer() {
        customerRepository.refresh()
    }

    abstract fun handleNonce(deviceData: String?, nonce: String)

    abstract fun onPaymentError()

    fun tokenizePayment(
        paymentType: PaymentType,
        deviceDataString: String,
        nonce: String
    ): Completable {
        // The when covers every PaymentType. Each use case receives the nonce first and the device
        // data second, the reverse of this method's parameter order.
        return when (paymentType) {
            PaymentType.TYPE_CREDIT_CARD ->
                paymentMethodsUseCases.createCreditCardPayment(nonce, deviceDataString)
            PaymentType.TYPE_PAYPAL ->
                paymentMethodsUseCases.createPayPalPayment(nonce, deviceDataString)
            PaymentType.TYPE_VISA_CHECKOUT ->
                paymentMethodsUseCases.createVisaCheckoutPayment(nonce, deviceDataString)
            // Google Pay calls no use case and returns an already completed Completable, so
            // subscribers see immediate success without any request being made here.
            PaymentType.TYPE_GOOGLE_PAY -> {
                Completable.complete()
            }
        }
    }
}
