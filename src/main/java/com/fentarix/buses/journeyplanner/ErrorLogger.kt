/*
 * Function object that forwards each Throwable it receives to CrashReporter.
 */
package com.fentarix.buses.journeyplanner

import app.common.core.CrashReporter

class ErrorLogger : (Throwable) -> Unit  {

    override fun invoke(p1: Throwable) {
        CrashReporter.reportError(p1)
    }
}
