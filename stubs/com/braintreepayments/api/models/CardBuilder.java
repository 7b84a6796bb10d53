// Host stand-in for Braintree Android v3 CardBuilder: the card details Card.tokenize sends. Holds
// the setters the app's card form can fill (number, expiry, CVV, holder, billing address).
package com.braintreepayments.api.models;

public class CardBuilder {
    private String cardNumber;
    private String expirationDate;

    public CardBuilder cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public CardBuilder cvv(String cvv) {
        return this;
    }

    public CardBuilder expirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    public CardBuilder cardholderName(String cardholderName) {
        return this;
    }

    public CardBuilder streetAddress(String streetAddress) {
        return this;
    }

    public CardBuilder locality(String locality) {
        return this;
    }

    public CardBuilder postalCode(String postalCode) {
        return this;
    }

    public CardBuilder countryCode(String countryCode) {
        return this;
    }

    /** Read by the stand-in Card.tokenize to derive its nonce. */
    public String getCardNumber() {
        return cardNumber;
    }

    /** Read by the stand-in Card.tokenize to derive its nonce. */
    public String getExpirationDate() {
        return expirationDate;
    }
}
