package app.shared.data.checkout

import app.checkout.CheckoutApi
import com.fentarix.data.checkout.model.GoogleCheckoutBody
import com.fentarix.data.checkout.model.RegularCheckoutBody
import com.fentarix.domain.common.AppPreferences
import io.reactivex.Completable

/**
 * Pays for the server's basket. The server empties its basket once paid, so the local copy is
 * emptied too.
 */
class CheckoutRepository(
    private val checkoutApi: CheckoutApi,
    private val preferences: AppPreferences,
    private val cartDatabaseAccessor: app.cart.CartRepository
) {

    /**
     * Google Pay: the nonce carries the amount the user approved.
     */
    fun checkout(nonce: String, deviceData: String): Completable =
        checkoutApi.checkoutWithGooglePay(preferences.getAuthorizationHeader(), GoogleCheckoutBody(nonce, deviceData))
            .ignoreElement()
            .doOnComplete { cartDatabaseAccessor.clearCart() }

    /**
     * An empty token or nonce is sent as absent, so the server pays with whichever is given.
     */
    fun checkout(paymentMethodToken: String, nonce: String, deviceData: String): Completable =
        checkoutApi.checkout(
            preferences.getAuthorizationHeader(),
            RegularCheckoutBody(
                paymentMethodToken.takeIf { it.isNotEmpty() },
                nonce.takeIf { it.isNotEmpty() },
                deviceData
            )
        ).ignoreElement()
            .doOnComplete { cartDatabaseAccessor.clearCart() }
}
