/*
 * Wraps any Throwable as an unchecked exception, keeping it as the cause.
 */
package app.cart.db.api

class JourneyException(throwable: Throwable) : RuntimeException(throwable)
