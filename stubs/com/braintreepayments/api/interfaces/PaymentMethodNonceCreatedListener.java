// Host stand-in for Braintree Android v3 PaymentMethodNonceCreatedListener: told when a payment
// flow produced a nonce.
package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface PaymentMethodNonceCreatedListener extends BraintreeListener {
    void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce);
}
