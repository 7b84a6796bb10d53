// Host stand-in for Braintree Android v3 PayPalRequest: the options of a PayPal billing
// agreement request (only the builder setters the app calls).
package com.braintreepayments.api.models;

public class PayPalRequest {
    public PayPalRequest displayName(String displayName) {
        return this;
    }

    public PayPalRequest localeCode(String localeCode) {
        return this;
    }
}
