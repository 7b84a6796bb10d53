// Host stand-in for the Visa Checkout Android SDK's com.visa.checkout.CheckoutButton (not served):
// the checkout button placed in a layout. After init, a click asks the listener's onButtonClick;
// launching then ends (later, on the main looper) with onResult: a "payment.cancel" summary by
// default, a "payment.success" one with a fresh call id when a test has called
// com.braintreepayments.api.BraintreeFragment.setPaymentsApproved(true), and "payment.error" when
// init had no Profile or PurchaseInfo.
package com.visa.checkout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.braintreepayments.api.BraintreeFragment;

import java.util.UUID;

public class CheckoutButton extends Button {

    public CheckoutButton(Context context) {
        this(context, null);
    }

    public CheckoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Visa Checkout");
    }

    public void init(Activity activity, Profile profile, PurchaseInfo purchaseInfo,
            VisaCheckoutSdk.VisaCheckoutResultListener listener) {
        setOnClickListener(view -> listener.onButtonClick(() -> {
            VisaPaymentSummary summary;
            if (profile == null || purchaseInfo == null) {
                summary = new VisaPaymentSummary("payment.error", null);
            } else if (BraintreeFragment.isPaymentsApproved()) {
                summary = new VisaPaymentSummary("payment.success", "fake-visa-call-" + UUID.randomUUID());
            } else {
                summary = new VisaPaymentSummary("payment.cancel", null);
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(summary));
        }));
    }
}
