package app.core.common.util

import app.common.core.CrashReporter
import com.fentarix.buses.common.base.BaseApplication
import com.fentarix.buses.common.base.isRelease

/**
 * For states that should never happen: a release build reports the error and goes on, any other
 * build throws it so the fault shows up at once.
 */
fun reportOrThrow(error: Throwable) {
    if (BaseApplication.isRelease) {
        CrashReporter.reportError(error)
    } else {
        throw error
    }
}
