package app.common.core

import com.crashlytics.android.Crashlytics

object CrashReporter {

    @JvmStatic
    fun reportError(e: Throwable) {
        // A throw from either call is caught and logged with the original error rather than
        // propagated.
        try {
            m.a.a_2.b(e)
            Crashlytics.logException(e)
        } catch (ex: Throwable) {
            m.a.a_2.b(
                d.b.b0.a_2(ex, e),
                "Crashlytics threw %s when reporting %s",
                ex.javaClass.simpleName,
                e.toString()
            )
        }
    }

    @JvmStatic
    fun unwrap(throwable: Throwable): Throwable {
        return when (throwable) {
            is d.b.b0.a_2, is d.b.b0.f_2 -> unwrap(throwable.cause!!)
            is ThrowableWrapper -> throwable.wrappedThrowable ?: throwable
            else -> throwable
        }
    }

    interface ThrowableWrapper {
        val wrappedThrowable: Throwable?
    }
}
