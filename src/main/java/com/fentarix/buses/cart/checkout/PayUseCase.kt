/*
 * Runs Braintree checkouts for vouchers, saved payment methods and 3-D Secure verified payments.
 * Each path syncs the cart, fetches a client token and builds a BraintreeFragment. The
 * saved-method paths then ask the cart repository for a nonce, which checkoutWithAmount replaces
 * with one from 3-D Secure verification. Every path ends in checkout, which collects device data,
 * calls the checkout repository and then syncs the wallet tickets.
 */
package com.fentarix.buses.cart.checkout

import androidx.appcompat.app.AppCompatActivity
import app.common.core.Optional
import app.cart2.CartRepository
import app.shared.data.checkout.CheckoutRepository
import app.shared.data.payment.PaymentMethodsRepository
import app.wallet.ticket.WalletTicketManager
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.ThreeDSecure
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.BraintreeResponseListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.ThreeDSecureRequest
import io.reactivex.Completable
import io.reactivex.Single
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class PayUseCase(
    private val paymentMethodsRepository: PaymentMethodsRepository,
    private val checkoutRepository: CheckoutRepository,
    private val cartRepository: CartRepository,
    private val walletRepository: WalletTicketManager
) {

    /**
     * Forces '.' as the decimal separator whatever the default locale, so formatted amounts always
     * read like 12.50.
     */
    private val decimalFormatSymbols = DecimalFormatSymbols().also { it.decimalSeparator = '.' }
    /**
     * Pattern 0.00 always gives two decimals: 12.5 becomes "12.50" and 7 becomes "7.00".
     */
    private val decimalFormat = DecimalFormat("0.00", decimalFormatSymbols)


    /**
     * A voucher checkout sends an empty nonce and an empty payment method token; the fragment is
     * used only to collect device data.
     */
    fun checkoutWithVoucher(activity: AppCompatActivity): Completable {
        val clientToken = cartRepository.syncCart()
            .andThen(paymentMethodsRepository.paymentToken())
            .map { it.token }


        return clientToken
            .flatMapCompletable {
                val formFragment = BraintreeFragment.newInstance(activity, it)

                checkout(CheckoutData("", formFragment, ""))
            }
    }

    fun checkoutWithToken(activity: AppCompatActivity, paymentMethodToken: String): Completable {
        val eventualCheckoutData = getCheckoutData(activity, paymentMethodToken)

        return eventualCheckoutData.flatMapCompletable(::checkout)
    }

    /**
     * Gets the stored nonce, verifies it with 3-D Secure for the given amount, and checks out with
     * the nonce that the verification returns.
     */
    fun checkoutWithAmount(
        activity: AppCompatActivity,
        paymentMethodToken: String,
        amount: Double
    ): Completable {
        val checkoutDataSingle = getCheckoutData(activity, paymentMethodToken)
        val threeDSecureSingle = checkoutDataSingle.flatMap { requestThreeDsNonce(it, amount) }
        return threeDSecureSingle.flatMapCompletable(::checkout)
    }


    /**
     * The cart sync finishes before the token is fetched, and the nonce request runs only after
     * the fragment exists.
     */
    private fun getCheckoutData(
        activity: AppCompatActivity,
        paymentMethodToken: String
    ): Single<CheckoutData> {
        val clientToken = cartRepository.syncCart()
            .andThen(paymentMethodsRepository.paymentToken())
            .map(ClientTokenMapper)

        return clientToken.flatMap {
            val formFragment = BraintreeFragment.newInstance(activity, it)

            cartRepository.requestPaymentNonce(paymentMethodToken)
                .map { response ->
                    CheckoutData(response.paymentNonce.nonce, formFragment, paymentMethodToken)
                }
        }
    }


    /**
     * Emits a copy of the CheckoutData with the verified nonce in place of the old one; a
     * Braintree error or a cancellation fails it with a PaymentException.
     */
    private fun requestThreeDsNonce(
        checkoutData: CheckoutData,
        amount: Double
    ) = Single.create<CheckoutData> { emitter ->
        val fragment = checkoutData.braintreeFragment

        val errorListener = BraintreeErrorListener {
            emitter.onError(PaymentException.Error(it))
        }

        val cancelListener = BraintreeCancelListener {
            emitter.onError(PaymentException.Cancelled)
        }

        val nonceCreatedListener = PaymentMethodNonceCreatedListener {
            val newNonce = checkoutData.copy(nonce = it.nonce)
            emitter.onSuccess(newNonce)
        }

        fragment.addListener(errorListener)
        fragment.addListener(cancelListener)
        fragment.addListener(nonceCreatedListener)

        // Detach the fragment's listeners once the subscriber goes away
        emitter.setCancellable {
            fragment.apply {
                listeners.forEach { listener ->
                    removeListener(listener)
                }
            }
        }

        // The amount goes to Braintree as a string formatted by decimalFormat, and 3-D Secure
        // version 1 is requested.
        val threeDSecureRequest = ThreeDSecureRequest()
            .amount(decimalFormat.format(amount))
            .nonce(checkoutData.nonce)
            .versionRequested(ThreeDSecureRequest.VERSION_1)

        ThreeDSecure.performVerification(checkoutData.braintreeFragment, threeDSecureRequest)

    }

    /**
     * The wallet ticket sync starts only after the checkout completes, so a failed checkout leaves
     * the tickets unsynced.
     */
    private fun checkout(checkoutData: CheckoutData): Completable {
        return collectDeviceData(checkoutData.braintreeFragment)
            .flatMapCompletable { deviceData ->
                checkoutRepository
                    .checkout(
                        checkoutData.paymentMethodToken,
                        checkoutData.nonce,
                        deviceData.value ?: ""
                    )
            }.andThen(walletRepository.syncUserTickets())

    }


    /**
     * Never calls onError itself; a null result becomes Optional.Empty, which checkout sends as an
     * empty string.
     */
    private fun collectDeviceData(fragment: BraintreeFragment) = Single.create<Optional<String>> { emitter ->
        val responseListener = BraintreeResponseListener<String> {
            emitter.onSuccess(if (it == null) Optional.Empty else Optional.Some(it))
        }

        DataCollector.collectDeviceData(fragment, responseListener)
    }

    data class CheckoutData(
        val nonce: String,
        val braintreeFragment: BraintreeFragment,
        val paymentMethodToken: String
    )
}
