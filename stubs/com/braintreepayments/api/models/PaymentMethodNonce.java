// Host stand-in for Braintree Android v3 PaymentMethodNonce: the one-time token a payment flow
// produces. The stand-in flows build it from their input (see BraintreeFragment).
package com.braintreepayments.api.models;

public class PaymentMethodNonce {
    private final String nonce;

    public PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
