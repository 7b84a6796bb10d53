package com.fentarix.buses.paymentmethods.addpaymentmethod

/**
 * Where adding a payment method stands: a request is running, it failed, or the method was saved.
 */
sealed class AddPaymentMethodState {

    object LoadingState : AddPaymentMethodState()

    data class ErrorState(val throwableWithError: Throwable) : AddPaymentMethodState()

    object SuccessState : AddPaymentMethodState()
}
