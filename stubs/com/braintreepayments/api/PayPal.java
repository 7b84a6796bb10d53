// Host stand-in for Braintree Android v3 com.braintreepayments.api.PayPal: the PayPal billing
// agreement flow. Unpaid (the default) the customer "cancels" (BraintreeCancelListener gets the
// PayPal request code); with BraintreeFragment.setPaymentsApproved(true) the nonce listeners get
// "fake-paypal-billing-agreement-nonce".
package com.braintreepayments.api;

import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.Objects;

public class PayPal {
    private static final int PAYPAL_REQUEST_CODE = 13591;

    private PayPal() {
    }

    public static void requestBillingAgreement(BraintreeFragment fragment, PayPalRequest request) {
        Objects.requireNonNull(fragment, "fragment");
        if (!BraintreeFragment.isPaymentsApproved()) {
            fragment.postCancel(PAYPAL_REQUEST_CODE);
            return;
        }
        fragment.postNonce(new PaymentMethodNonce("fake-paypal-billing-agreement-nonce"));
    }
}
