package com.fentarix.buses.common.util

import android.os.SystemClock
import android.view.View

/**
 * A click listener that throttles click events based on time. Only processes a click
 * event if the specified time interval has elapsed since the last click event.
 * @param intervalMillis The minimum time in milliseconds between click events
 * @param onClickAction The action to perform when a click event is processed
 */
class ThrottledClickListener(
        private var intervalMillis: Int = 400,
        private val onClickAction: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // elapsedRealtime ignores wall-clock changes. Because lastClickTime starts at 0, the first
        // click passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) {
            return
        }

        // Only accepted clicks move the window, so dropped clicks do not extend it. The time is
        // stored before the action runs.
        lastClickTime = SystemClock.elapsedRealtime()
        onClickAction(v)
    }
}
