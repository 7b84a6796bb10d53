/*
 * Opens a URL in a Custom Tab with the app's primary toolbar colour and a back-arrow close icon,
 * and can pin it to the browser package that supports Custom Tabs. If no activity can handle the
 * launch, the error goes to CrashReporter and nothing else happens.
 */
package com.fentarix.buses.common.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import app.common.core.CrashReporter
import com.goeastanglia.bus.R

fun Context.openCustomTab(url: String, useAnyBrowser: Boolean = true, showTitle: Boolean = true) {
    val packageName = CustomTabsClient.getPackageName(this, null)
    val builder = CustomTabsIntent.Builder().apply {
        setShowTitle(showTitle)
        setToolbarColor(this@openCustomTab.getColor(R.color.colorPrimary))
        setCloseButtonIcon(BitmapFactory.decodeResource(this@openCustomTab.resources, R.drawable.ic_back_black))
    }


    val customTabsIntent = builder.build()
    // The tab is pinned only when the caller asks for it and a Custom Tabs package was found;
    // otherwise the system may pick any browser.
    if (!useAnyBrowser && packageName != null) {
        customTabsIntent.intent.setPackage(packageName)
    }

    try {
        customTabsIntent.launchUrl(this, Uri.parse(url))
    } catch (e: ActivityNotFoundException) {
        CrashReporter.reportError(e)
    }
}
