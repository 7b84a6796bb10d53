// Host stand-in for Braintree Android v3 com.braintreepayments.api.Card: card tokenization.
// Unpaid (the default) it declines the card; with BraintreeFragment.setPaymentsApproved(true) it
// hands the fragment's nonce listeners "fake-card-nonce-<first six>-<last four>-<expiry as typed>",
// what a real nonce lets the server learn of the card; the number itself is not kept.
package com.braintreepayments.api;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.Objects;

public class Card {

    private Card() {
    }

    public static void tokenize(BraintreeFragment fragment, CardBuilder cardBuilder) {
        Objects.requireNonNull(fragment, "fragment");
        if (!BraintreeFragment.isPaymentsApproved()) {
            fragment.postError(new ErrorWithResponse(422, "Card declined"));
            return;
        }
        String number = cardBuilder.getCardNumber() == null
                ? "" : cardBuilder.getCardNumber().replaceAll("[^0-9]", "");
        String firstSix = number.substring(0, Math.min(6, number.length()));
        String lastFour = number.length() > 4 ? number.substring(number.length() - 4) : number;
        String expiry = cardBuilder.getExpirationDate() == null ? "" : cardBuilder.getExpirationDate();
        fragment.postNonce(new PaymentMethodNonce("fake-card-nonce-" + firstSix + "-" + lastFour + "-" + expiry));
    }
}
