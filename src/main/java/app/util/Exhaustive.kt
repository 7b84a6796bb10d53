package app.util

/**
 * Makes a `when` used as a statement an expression, so the compiler insists that every case of a
 * sealed class or enum is handled.
 */
val <T> T.exhaustive: T
    get() = this
