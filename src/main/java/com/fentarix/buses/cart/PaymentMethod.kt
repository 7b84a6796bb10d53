package com.fentarix.buses.cart

import androidx.annotation.DrawableRes
import com.goeastanglia.bus.R

/**
 * How the basket will be paid for, as the cart shows it. Names come from the caller, which has the
 * strings.
 */
sealed class PaymentMethod {

    /**
     * The same id the payment methods list gives the row, e.g. "GOOGLE_PAY".
     */
    abstract fun type(): String

    abstract fun label(): String

    @DrawableRes
    abstract fun drawableResource(): Int

    /**
     * A saved card; checkout charges it through its token.
     */
    data class CardPaymentMethod(val token: String, val name: String, val expiryDate: String?) : PaymentMethod() {
        override fun type() = "CARD"

        override fun label() = name

        override fun drawableResource() = R.drawable.ic_credit_card_black

        /**
         * Null when the server doesn't know the expiry.
         */
        fun expiry() = expiryDate
    }

    data class GooglePay(val name: String) : PaymentMethod() {
        override fun type() = "GOOGLE_PAY"

        override fun label() = name

        override fun drawableResource() = R.drawable.ic_google_pay_small
    }

    /**
     * Nothing to charge: the basket is paid for by its promotion.
     */
    data class Voucher(val name: String) : PaymentMethod() {
        override fun type() = "VOUCHER"

        override fun label() = name

        override fun drawableResource() = R.drawable.ic_offers_black
    }

    /**
     * A saved PayPal account; checkout charges it through its token.
     */
    data class PayPal(val token: String, val name: String) : PaymentMethod() {
        override fun type() = "PAYPAL"

        override fun label() = name

        override fun drawableResource() = R.drawable.ic_paypal_small
    }

    /**
     * Shared with the other platforms' baskets; never offered on Android.
     */
    object ApplePay : PaymentMethod() {
        override fun type() = "APPLE_PAY"

        override fun label() = "Apple Pay"

        override fun drawableResource() = R.drawable.ic_credit_card_black
    }
}
