/*
 * Turns a failure into user-facing text. An HTTP error first tries a message read from a 4xx error
 * body, then a status-based string. Timeouts and network failures map to the no-network string,
 * and anything else uses the caller's default resource.
 */
package com.fentarix.buses.common.util

import android.content.Context
import app.util.consumeErrorMessage
import app.data.network.interceptor.NetworkException
import com.goeastanglia.bus.R
import retrofit2.HttpException
import java.util.concurrent.TimeoutException

/**
 * Only 400 and 504 have their own strings. Any other code, and null, gets the generic text, so a
 * 404 with an unreadable body shows the generic message.
 */
private fun errorTextForStatus(status: Int?, context: Context): String {
    return when(status) {
        400 -> context.getString(R.string.error_text_bad_request)
        504 -> context.getString(R.string.error_text_no_network)
        else -> context.getString(R.string.error_text_generic)
    }
}

fun errorMessageFor(throwable: Throwable, context: Context, defaultErrorRes: Int): String {
    return when (throwable) {
        is HttpException -> {
            val code = throwable.code()
            var errorString: String? = null
            if (code in 400..499) {
                // If the body yields no message (null), the elvis on the next line falls back to
                // the status mapping.
                errorString = throwable.response()!!.errorBody()?.consumeErrorMessage()
            }
            errorString ?: errorTextForStatus(throwable.code(), context)
        }
        is TimeoutException, is NetworkException -> context.getString(R.string.error_text_no_network)
        else -> context.getString(defaultErrorRes)
    }
}
