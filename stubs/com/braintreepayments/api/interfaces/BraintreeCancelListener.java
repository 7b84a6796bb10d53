// Host stand-in for Braintree Android v3 BraintreeCancelListener: told when the customer left a
// payment flow, with the flow's request code.
package com.braintreepayments.api.interfaces;

public interface BraintreeCancelListener extends BraintreeListener {
    void onCancel(int requestCode);
}
