/*
 * Maps a PaymentToken to its token string, for use as an RxJava map function.
 */
package com.fentarix.buses.cart.checkout

import app.shared.data.payment.model.PaymentToken
import io.reactivex.functions.Function

object ClientTokenMapper : Function<PaymentToken, String> {
    override fun apply(token: PaymentToken) = token.token
}
