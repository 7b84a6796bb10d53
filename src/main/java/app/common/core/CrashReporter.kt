/*
 * Logs throwables through Timber and Crashlytics, and strips RxJava and custom wrapper exceptions
 * to reach the underlying cause.
 */
package app.common.core

import com.crashlytics.android.Crashlytics

object CrashReporter {

    @JvmStatic
    fun reportError(e: Throwable) {
        // If either logging call throws, the new failure and the original are joined in one
        // CompositeException and logged through Timber instead.
        try {
            timber.log.Timber.e(e)
            Crashlytics.logException(e)
        } catch (ex: Throwable) {
            timber.log.Timber.e(
                io.reactivex.exceptions.CompositeException(ex, e),
                "Crashlytics threw %s when reporting %s",
                ex.javaClass.simpleName,
                e.toString()
            )
        }
    }

    @JvmStatic
    fun unwrap(throwable: Throwable): Throwable {
        // Composite and undeliverable exceptions recurse into their cause, and the !! throws if
        // that cause is null; a ThrowableWrapper returns its wrapped throwable, or itself when
        // that is null, with no further recursion.
        return when (throwable) {
            is io.reactivex.exceptions.CompositeException, is io.reactivex.exceptions.UndeliverableException -> unwrap(throwable.cause!!)
            is ThrowableWrapper -> throwable.wrappedThrowable ?: throwable
            else -> throwable
        }
    }

    interface ThrowableWrapper {
        val wrappedThrowable: Throwable?
    }
}
