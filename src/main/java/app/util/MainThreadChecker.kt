/*
 * Implements the main-thread handler. It compares the current looper with the main one, posts
 * delayed work on a main-looper Handler, and on failure logs an AppException under the ThreadUtils
 * tag and then throws it.
 */
package app.util

import android.os.Handler
import android.os.Looper
import timber.log.Timber

internal object MainThreadChecker : MainThread.MainThreadHandler {
    private val handler = Handler(Looper.getMainLooper())

    override fun fail(message: String): Nothing {
        reportNotMainThread(message)
    }

    override fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    override fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    fun reportNotMainThread(message: String): Nothing {
        val e = AppException(message)
        // Strip MainThread frames from the stack trace
        e.removeClassFromStacktrace(MainThread::class.java)
        Timber.tag("ThreadUtils")
        Timber.e(e, message)
        throw e
    }
}
