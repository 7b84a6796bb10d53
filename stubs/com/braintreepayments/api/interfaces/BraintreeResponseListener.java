// Host stand-in for Braintree Android v3 BraintreeResponseListener<T>: the one-off answer of a
// call such as DataCollector.collectDeviceData or GooglePayment.isReadyToPay.
package com.braintreepayments.api.interfaces;

public interface BraintreeResponseListener<T> {
    void onResponse(T response);
}
