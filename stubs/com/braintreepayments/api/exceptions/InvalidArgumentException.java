// Host stand-in for Braintree Android v3 InvalidArgumentException: thrown by
// BraintreeFragment.newInstance for a missing host or authorization.
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
