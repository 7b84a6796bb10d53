/*
 * Defines a runtime exception that carries only a message.
 */
package app.util

class AppException(message: String) : RuntimeException(message)
