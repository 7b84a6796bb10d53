// Host stand-in for Braintree Android v3 BraintreeErrorListener: told when a payment flow failed
// (a decline arrives as an ErrorWithResponse).
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener extends BraintreeListener {
    void onError(Exception error);
}
