package app.shared.data.payment.model

/**
 * Braintree client token a BraintreeFragment is created with.
 */
data class PaymentToken(val token: String)
