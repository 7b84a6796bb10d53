// Host stand-in for the Visa Checkout Android SDK's com.visa.checkout.VisaCheckoutSdk (not
// served). Holds the result listener CheckoutButton.init takes. The class must exist under this
// name: Braintree's visa-checkout module checks for it by name.
package com.visa.checkout;

public final class VisaCheckoutSdk {

    private VisaCheckoutSdk() {
    }

    public interface VisaCheckoutResultListener {
        /** The button was clicked; the checkout starts when the handler's launch() is called. */
        void onButtonClick(LaunchReadyHandler launchReadyHandler);

        /** The checkout ended; the summary's status name says how. */
        void onResult(VisaPaymentSummary summary);

        interface LaunchReadyHandler {
            void launch();
        }
    }
}
