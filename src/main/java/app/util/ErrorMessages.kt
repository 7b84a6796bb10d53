/*
 * Picks a message to show for a failure: the error body's message for a 4xx HTTP error, a
 * NetworkException's own message, otherwise null.
 */
package app.util

import app.data.network.interceptor.NetworkException
import retrofit2.HttpException

fun Throwable.getErrorMessage(): String? = when (this) {
    is HttpException -> {
        if (code() in 400..499)
            this.response()?.errorBody()?.consumeErrorMessage()
        else
            null
    }
    is NetworkException -> message
    else -> null
}
