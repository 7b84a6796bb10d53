package app.journey.activation

/**
 * Wraps a value of type [T] in an instance of [Encryptable].
 *
 * Example usage:
 * ```
 * val someValue = "sensitive data"
 * val encryptableValue = someValue.toEncryptable() // This will wrap the string into an Encryptable
 * ```
 *
 * @return An instance of [Encryptable] containing the original value.
 */
fun <T : Any> T.toEncryptable(): Encryptable<T> {
    return Encryptable(this)
}
