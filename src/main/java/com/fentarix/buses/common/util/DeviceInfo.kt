package com.fentarix.buses.common.util

import android.os.Build

/**
 * Returns device information as text, one entry per line.
 */
fun getDeviceInfo(): String = with(StringBuilder()) {
    // Each appendln ends with the line separator, so the text ends with a trailing newline.
    appendln("Platform: Android")
    appendln("Model: ${Build.MODEL}")
    appendln("Manufacture: ${Build.MANUFACTURER}")
    appendln("Brand: ${Build.BRAND}")
    appendln("Incremental: ${Build.VERSION.INCREMENTAL}")
    appendln("Board: ${Build.BOARD}")
    appendln("Host: ${Build.HOST}")
    appendln("Version Code: ${Build.VERSION.RELEASE}")
    appendln("Version Name: ")
    appendln("Build Version Code: -1")
    appendln("SDK: ${Build.VERSION.SDK_INT}")
    appendln("ID: ${Build.ID}")
    toString()
}
