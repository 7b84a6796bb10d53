// Host stand-in for Braintree Android v3 GooglePaymentRequest: what GooglePayment.requestPayment
// asks Google Pay for. Only the transaction (amount and currency) is kept.
package com.braintreepayments.api.models;

import com.google.android.gms.wallet.TransactionInfo;

public class GooglePaymentRequest {
    private TransactionInfo transactionInfo;

    public GooglePaymentRequest transactionInfo(TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
        return this;
    }

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }
}
