// Host stand-in for Braintree Android v3 ErrorWithResponse: the error a gateway answer carries
// (here: the decline the stand-in reports when payments are not approved). The app reads only
// getMessage().
package com.braintreepayments.api.exceptions;

public class ErrorWithResponse extends Exception {

    /** Unlike the SDK, which parses the message from a JSON body, this takes the message itself. */
    public ErrorWithResponse(int statusCode, String message) {
        super(message);
    }
}
