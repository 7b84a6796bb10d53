package app.data.network.interceptor

/**
 * Thrown before a request is sent when the device has no active network.
 */
object NoConnectivityException : NetworkException("No internet connection")
