// Host stand-in for Braintree Android v3 com.braintreepayments.api.GooglePayment (Google Pay; the
// served google-payment module needs play-services-wallet, which is not served). Unpaid (the
// default) isReadyToPay answers false and requestPayment is "cancelled"; with
// BraintreeFragment.setPaymentsApproved(true) isReadyToPay answers true and the nonce listeners get
// "fake-google-pay-nonce-" + the request's total price and currency.
package com.braintreepayments.api;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.braintreepayments.api.models.GooglePaymentRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.gms.wallet.TransactionInfo;

import java.util.Objects;

public class GooglePayment {
    private static final int GOOGLE_PAYMENT_REQUEST_CODE = 13593;

    private GooglePayment() {
    }

    public static void isReadyToPay(BraintreeFragment fragment, BraintreeResponseListener<Boolean> listener) {
        Objects.requireNonNull(fragment, "fragment");
        boolean ready = BraintreeFragment.isPaymentsApproved();
        BraintreeFragment.runOnMainLooper(() -> listener.onResponse(ready));
    }

    public static void requestPayment(BraintreeFragment fragment, GooglePaymentRequest request) {
        Objects.requireNonNull(fragment, "fragment");
        if (!BraintreeFragment.isPaymentsApproved()) {
            fragment.postCancel(GOOGLE_PAYMENT_REQUEST_CODE);
            return;
        }
        TransactionInfo info = request.getTransactionInfo();
        String amount = info == null ? "" : info.getTotalPrice() + "-" + info.getCurrencyCode();
        fragment.postNonce(new PaymentMethodNonce("fake-google-pay-nonce-" + amount));
    }
}
