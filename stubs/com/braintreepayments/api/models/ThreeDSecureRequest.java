// Host stand-in for Braintree Android v3 ThreeDSecureRequest: the amount and nonce to verify with
// 3-D Secure, and the protocol version asked for.
package com.braintreepayments.api.models;

public class ThreeDSecureRequest {
    public static final String VERSION_1 = "1";

    private String amount;
    private String nonce;

    public ThreeDSecureRequest amount(String amount) {
        this.amount = amount;
        return this;
    }

    public ThreeDSecureRequest nonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public ThreeDSecureRequest versionRequested(String versionRequested) {
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public String getNonce() {
        return nonce;
    }
}
