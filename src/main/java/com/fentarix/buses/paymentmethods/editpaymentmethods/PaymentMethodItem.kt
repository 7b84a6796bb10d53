package com.fentarix.buses.paymentmethods.editpaymentmethods

import androidx.annotation.DrawableRes
import com.fentarix.buses.common.base.Diffable
import com.goeastanglia.bus.R

/**
 * Rows of the payment methods list: a heading, one row per saved method, and a closing divider.
 */
sealed class PaymentMethodItem : Diffable {

    /**
     * [token] is the saved method's Braintree token, or "GOOGLE_PAY" for Google Pay, which lives
     * on the phone only.
     */
    data class PaymentMethodRow(
        val token: String,
        val label: String,
        @DrawableRes val iconRes: Int,
        val isDefault: Boolean,
        val isBank: Boolean = false,
        val enabled: Boolean = true
    ) : PaymentMethodItem() {
        override fun isSameItem(other: Diffable): Boolean = other is PaymentMethodRow && other.token == token
    }

    object SectionHeader : PaymentMethodItem() {
        override fun isSameItem(other: Diffable): Boolean = other is SectionHeader
    }

    object DividerItem : PaymentMethodItem() {
        override fun isSameItem(other: Diffable): Boolean = other is DividerItem
    }
}

/**
 * Card brands share one icon; PayPal has its own.
 */
@DrawableRes
fun iconForBrand(brand: String?): Int = when {
    brand.equals("paypal", ignoreCase = true) -> R.drawable.ic_paypal_small
    else -> R.drawable.ic_credit_card_black
}
