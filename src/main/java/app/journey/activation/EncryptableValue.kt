package app.journey.activation

/**
 * Wrapper for a value that is stored encrypted in the database.
 */
data class Encryptable<out T: Any>(
    val value: T
)
