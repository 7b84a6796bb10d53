/*
 * Pulls an error message out of a JSON response body, and trims stack traces.
 */
package app.util

import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the body with string(), so call it once per response; any read or parse failure is logged
 * and yields null.
 */
fun ResponseBody.consumeErrorMessage(): String? {
    return try {
        val json = JSONObject(string())
        json.extractMessages()
    } catch (e: Exception) {
        timber.log.Timber.e(e)
        null
    }
}

private fun JSONObject.extractMessages(): String? {
    val keys = keys().toList()
    // An empty or "{}" top-level message stops the search; otherwise the first nested object
    // holding a message wins.
    return if ("message" in keys) {
        val message = getString("message")
        message.takeIf { it.isNotEmpty() && it != "{}" }
    } else {
        keys
            .mapNotNull {
                @Suppress("RethrowCaughtException")
                try {
                    getJSONObject(it).extractMessages()
                } catch (e: JSONException) {
                    null
                }
            }
            .firstOrNull()
    }
}

fun <T : Throwable> T.removeClassFromStacktrace(clazz: Class<*>): T {
    // Keeps only the frames after the last one from clazz, which are its callers; the trace is
    // unchanged when clazz is absent.
    val index = stackTrace.indexOfLast { it.className == clazz.name }
    if (index >= 0) {
        this.stackTrace = this.stackTrace
            .copyOfRange(index + 1, this.stackTrace.size)
    }
    return this
}

private fun <T> Iterator<T>.toList(): List<T> {
    val result = ArrayList<T>()
    while (hasNext()) {
        val next = next()
        result.add(next)
    }
    return result
}
