package com.fentarix.domain.customer

/**
 * The kinds of payment method a customer can add. Google Pay is kept on the phone, so only the
 * other three are saved with the server.
 */
enum class PaymentType {
    TYPE_CREDIT_CARD,
    TYPE_PAYPAL,
    TYPE_VISA_CHECKOUT,
    TYPE_GOOGLE_PAY
}
