package com.fentarix.buses.common.util

import android.os.Build

/**
 * Returns device information as text, one entry per line.
 */
fun getDeviceInfo(): String = with(StringBuilder()) {
    // Each appendLine ends with a line feed, so the text ends with a trailing newline.
    appendLine("Platform: Android")
    appendLine("Model: ${Build.MODEL}")
    appendLine("Manufacture: ${Build.MANUFACTURER}")
    appendLine("Brand: ${Build.BRAND}")
    appendLine("Incremental: ${Build.VERSION.INCREMENTAL}")
    appendLine("Board: ${Build.BOARD}")
    appendLine("Host: ${Build.HOST}")
    appendLine("Version Code: ${Build.VERSION.RELEASE}")
    appendLine("Version Name: ")
    appendLine("Build Version Code: -1")
    appendLine("SDK: ${Build.VERSION.SDK_INT}")
    appendLine("ID: ${Build.ID}")
    toString()
}
