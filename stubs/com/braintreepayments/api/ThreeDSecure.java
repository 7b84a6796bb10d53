// Host stand-in for Braintree Android v3 com.braintreepayments.api.ThreeDSecure: 3-D Secure
// verification of a card nonce. Unpaid (the default) the customer "cancels" the challenge
// (BraintreeCancelListener gets the 3-D Secure request code); with
// BraintreeFragment.setPaymentsApproved(true) the nonce listeners get
// "fake-three-d-secure-" + the nonce that was verified. A request without nonce or amount fails.
package com.braintreepayments.api;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.api.models.ThreeDSecureRequest;

import java.util.Objects;

public class ThreeDSecure {
    private static final int THREE_D_SECURE_REQUEST_CODE = 13487;

    private ThreeDSecure() {
    }

    public static void performVerification(BraintreeFragment fragment, ThreeDSecureRequest request) {
        Objects.requireNonNull(fragment, "fragment");
        if (request.getNonce() == null || request.getNonce().isEmpty() || request.getAmount() == null) {
            fragment.postError(new InvalidArgumentException("The ThreeDSecureRequest nonce and amount cannot be null"));
            return;
        }
        if (!BraintreeFragment.isPaymentsApproved()) {
            fragment.postCancel(THREE_D_SECURE_REQUEST_CODE);
            return;
        }
        fragment.postNonce(new PaymentMethodNonce("fake-three-d-secure-" + request.getNonce()));
    }
}
