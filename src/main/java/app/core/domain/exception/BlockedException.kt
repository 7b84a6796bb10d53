package app.core.domain.exception

/**
 * The server refused the account (403 on the account refresh): it has been blocked.
 */
class BlockedException(message: String? = null) : RuntimeException(message)
