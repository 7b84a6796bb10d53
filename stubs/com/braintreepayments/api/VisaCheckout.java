// Host stand-in for the Braintree visa-checkout module's com.braintreepayments.api.VisaCheckout:
// gives the app a Visa Checkout Profile.ProfileBuilder and turns a Visa Checkout result into a
// nonce. A "payment.success" summary (only the stand-in CheckoutButton with payments approved
// makes one) gives the nonce listeners "fake-visa-checkout-nonce-" + its call id; any other
// summary is an error.
package com.braintreepayments.api;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.visa.checkout.Profile;
import com.visa.checkout.VisaPaymentSummary;

import java.util.Objects;

public class VisaCheckout {

    private VisaCheckout() {
    }

    public static void createProfileBuilder(BraintreeFragment fragment,
            BraintreeResponseListener<Profile.ProfileBuilder> listener) {
        Objects.requireNonNull(fragment, "fragment");
        Profile.ProfileBuilder builder = new Profile.ProfileBuilder("fake-visa-checkout-api-key", "sandbox");
        BraintreeFragment.runOnMainLooper(() -> listener.onResponse(builder));
    }

    public static void tokenize(BraintreeFragment fragment, VisaPaymentSummary summary) {
        Objects.requireNonNull(fragment, "fragment");
        if (!"payment.success".equals(summary.getStatusName())) {
            fragment.postError(new ErrorWithResponse(422, "Visa Checkout payment was not completed"));
            return;
        }
        fragment.postNonce(new PaymentMethodNonce("fake-visa-checkout-nonce-" + summary.getCallId()));
    }
}
