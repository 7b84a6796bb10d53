/*
 * Runs a Google Pay checkout: it fetches a payment token, builds a BraintreeFragment from it, and
 * asks Braintree for a Google Pay nonce and for device data at the same time. The two Singles are
 * zipped into a pair, which checkoutWithNonce turns into a cart sync followed by the checkout
 * call. The nonce Single turns Braintree's listener callbacks into RxJava signals and fails with a
 * PaymentException when Google Pay is not ready, reports an error, is cancelled or yields no
 * nonce.
 */
package com.fentarix.buses.cart.checkout

import androidx.appcompat.app.AppCompatActivity
import app.common.core.Optional
import app.cart2.CartRepository
import app.shared.data.checkout.CheckoutRepository
import app.shared.data.payment.PaymentMethodsRepository
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.GooglePayment
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.BraintreeResponseListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.GooglePaymentRequest
import com.fentarix.buses.cart.googlepay.GooglePaymentRequestFactory
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class GooglePayCheckoutUseCase(
    private val paymentMethodsRepository: PaymentMethodsRepository,
    private val checkoutRepository: CheckoutRepository,
    private val cartRepository: CartRepository
) {

    /**
     * Completes only after both the cart sync and the checkout complete; an error from the token,
     * the nonce, the device data or either repository ends it with that error.
     */
    fun checkoutWithGooglePay(activity: AppCompatActivity, amount: Double): Completable {
        return paymentMethodsRepository.paymentToken()
            .flatMap {
                // One fragment, built from the client token, is shared by the nonce request and
                // the device data request.
                val braintreeFragment = BraintreeFragment.newInstance(activity, it.token)
                val googlePayNonce = createGooglePayNonce(amount, braintreeFragment)

                val deviceData = collectDeviceData(braintreeFragment)

                // zip subscribes to both Singles on the computation scheduler and emits once both
                // succeed; an error from the nonce Single fails the pair.
                Single.zip(googlePayNonce, deviceData, NonceDeviceDataCombiner)
                    .subscribeOn(Schedulers.computation())
            }
            .flatMapCompletable(::checkoutWithNonce)
    }

    private fun checkoutWithNonce(result: Pair<String, Optional<String>>): Completable {
        val syncCart = cartRepository.syncCart()
        // Without device data the checkout goes on with an empty string.
        val checkout = checkoutRepository.checkout(result.first, result.second.value ?: "")

        // andThen subscribes to the checkout only once the cart sync has completed, so a failed
        // sync skips the checkout.
        return syncCart.andThen(checkout)
    }

    private fun createGooglePayNonce(amount: Double, fragment: BraintreeFragment) =
        Single.create<String> { emitter ->
            val responseListener = object : BraintreeResponseListener<Boolean> {
                override fun onResponse(isReadyToPay: Boolean) {
                    // The payment request and its listeners are set up only when Braintree reports
                    // that Google Pay is ready.
                    if (isReadyToPay) {
                        val googlePaymentRequest =
                            GooglePaymentRequestFactory.create(GooglePaymentRequest(), amount)

                        GooglePayment.requestPayment(fragment, googlePaymentRequest)

                        val nonceCreatedListener = PaymentMethodNonceCreatedListener {
                            if (it != null) {
                                emitter.onSuccess(it.nonce)
                            } else {
                                // A null nonce result is treated as an error with no cause.
                                emitter.onError(PaymentException.Error(null))
                            }
                        }

                        val errorListener = BraintreeErrorListener {
                            emitter.onError(PaymentException.Error(it))
                        }

                        val cancelListener = BraintreeCancelListener {
                            emitter.onError(PaymentException.Cancelled)
                        }

                        fragment.apply {
                            addListener(nonceCreatedListener)
                            addListener(errorListener)
                            addListener(cancelListener)
                        }

                        // Detach the fragment's listeners once the subscriber goes away
                        emitter.setCancellable {
                            fragment.apply {
                                listeners.forEach { listener ->
                                    removeListener(listener)
                                }
                            }
                        }
                    } else {
                        emitter.onError(PaymentException.NotReady)
                    }
                }

            }

            GooglePayment.isReadyToPay(fragment, responseListener)
        }

    private fun collectDeviceData(fragment: BraintreeFragment) =
        Single.create<Optional<String>> { emitter ->

            val responseListener = BraintreeResponseListener<String> {
                // Null device data becomes Optional.Empty, and this Single never calls onError
                // itself.
                emitter.onSuccess(if (it == null) Optional.Empty else Optional.Some(it))
            }

            DataCollector.collectDeviceData(fragment, responseListener)

        }

}
