// Host stand-in for Braintree Android v3 com.braintreepayments.api.DataCollector: device data for
// fraud checks. Answers (later, on the main looper) a small JSON string with a fresh session id
// whether or not payments are approved.
package com.braintreepayments.api;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;

import java.util.Objects;
import java.util.UUID;

public class DataCollector {

    private DataCollector() {
    }

    public static void collectDeviceData(BraintreeFragment fragment, BraintreeResponseListener<String> listener) {
        Objects.requireNonNull(fragment, "fragment");
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        String deviceData = "{\"device_session_id\":\"" + sessionId + "\",\"fraud_merchant_id\":\"600000\"}";
        BraintreeFragment.runOnMainLooper(() -> listener.onResponse(deviceData));
    }
}
