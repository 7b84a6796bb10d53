package app.data.network.interceptor

import java.io.IOException

/**
 * A request that could not reach the server. An IOException, so OkHttp and Retrofit pass it to
 * the caller like any other transport failure; the message is shown to the user.
 */
open class NetworkException(message: String) : IOException(message)
