package com.fentarix.buses.cart.googlepay

import com.braintreepayments.api.models.GooglePaymentRequest
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.WalletConstants
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object GooglePaymentRequestFactory {

    private const val CURRENCY_CODE = "GBP"

    /**
     * Google Pay wants the price as text with '.' as the separator whatever the device locale, so
     * 12.5 goes as "12.50".
     */
    private val priceFormat = DecimalFormat("0.00", DecimalFormatSymbols().also { it.decimalSeparator = '.' })

    /**
     * Fills the request with the final basket amount; the checkout rejects a nonce whose amount
     * differs from the basket total.
     */
    fun create(request: GooglePaymentRequest, amount: Double): GooglePaymentRequest =
        request.transactionInfo(
            TransactionInfo.newBuilder()
                .setTotalPrice(priceFormat.format(amount))
                .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                .setCurrencyCode(CURRENCY_CODE)
                .build()
        )
}
