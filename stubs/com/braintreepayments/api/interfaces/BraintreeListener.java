// Host stand-in for Braintree Android v3 com.braintreepayments.api.interfaces.BraintreeListener:
// the common type of the listeners a BraintreeFragment holds.
package com.braintreepayments.api.interfaces;

public interface BraintreeListener {
}
