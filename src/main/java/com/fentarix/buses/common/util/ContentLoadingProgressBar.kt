package com.fentarix.buses.common.util

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * An indeterminate progress bar that should only be publicly visible after a fixed amount
 * of time to avoid spurious UI affordances on short-lived content loading operations.
 * If a ContentLoadingProgressBar's show() method is called, the progress bar will only be
 * displayed publicly after {@link #MIN_DELAY} ms, and never for less than {@link #MIN_SHOW_TIME} ms.
 * If hide() is called before the progress bar becomes visible to the user,
 * the progress bar will never be displayed.
 *
 * A ContentLoadingProgressBar should always be used in code instead of a
 * {@link ProgressBar} to avoid spurious UI, and should also be hidden by default
 * in an XML layout resource to avoid problems with slow-to-initialize UI frameworks.
 */
class ContentLoadingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ProgressBar(context, attrs, defStyle) {

    /** Time in ms when the progress bar was shown, or -1 while it is not shown.  */
    internal var mStartTime = -1L

    private var attached = false

    /**
     * Starts from the inflated visibility, so a bar that is visible in XML counts as already
     * requested.
     */
    private var shouldShow = visibility == View.VISIBLE

    /**
     * Used for a postponed hide. Resetting mStartTime makes the next show wait MIN_DELAY again.
     */
    private val hideRunnable = Runnable {
        visibility = View.GONE
        mStartTime = -1L
    }

    /**
     * The start time is recorded here because hide() needs it to enforce MIN_SHOW_TIME.
     */
    private val showRunnable = Runnable {
        mStartTime = SystemClock.uptimeMillis()
        visibility = View.VISIBLE
    }

    /**
     * Has no effect when a hide is already requested.
     */
    fun hide() {
        if (shouldShow) {
            shouldShow = false
            // Cancel the delayed show runnable.
            if (attached) removeCallbacks(showRunnable)
            // Example: shown at 1000 ms, hide at 1100 ms gives a diff of 100, so the hide is
            // posted 200 ms later. When mStartTime is -1 the diff is ignored.
            val diff = SystemClock.uptimeMillis() - mStartTime
            if (mStartTime != -1L && diff < MIN_SHOW_TIME) {
                // The progress spinner has not been shown long enough, so postpone hide.
                postDelayed(hideRunnable, MIN_SHOW_TIME - diff)
            } else {
                visibility = View.GONE
                mStartTime = -1L
            }
        }
    }

    /**
     * Repeated calls have no effect. While detached, only the flag is set and onAttachedToWindow
     * schedules the show.
     */
    fun show() {
        if (!shouldShow) {
            shouldShow = true
            if (attached) {
                // Cancel the delayed hide runnable.
                removeCallbacks(hideRunnable)
                // If the bar is already visible (a pending hide was just cancelled), it stays
                // visible with no new delay.
                if (mStartTime == -1L) {
                    postDelayed(showRunnable, MIN_DELAY)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // Picks up a show requested before the view was attached.
        if (shouldShow && visibility != View.VISIBLE) {
            postDelayed(showRunnable, MIN_DELAY)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        // Pending callbacks are dropped so none runs on a detached view. Resetting mStartTime
        // restarts the delay on the next attach.
        removeCallbacks(hideRunnable)
        removeCallbacks(showRunnable)
        // A visible bar with a hide pending is hidden now, because its delayed hide was just
        // removed.
        if (!shouldShow && mStartTime != -1L) {
            visibility = View.GONE
        }
        mStartTime = -1L
    }

    companion object {
        private const val MIN_SHOW_TIME = 300L // ms
        private const val MIN_DELAY = 300L // ms
    }
}
