/*
 * Chainable Snackbar extensions that return the same snackbar. One pins it to the bottom of a
 * CoordinatorLayout once it is attached; the other raises the message's line limit.
 */
package com.fentarix.buses.common.base

import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.goeastanglia.bus.R
import com.google.android.material.snackbar.Snackbar
import android.widget.TextView

/**
 * Should be called before calling [Snackbar.show].
 * Otherwise, the `CoordinatorLayout.LayoutParams` could be null for this view.
 */
fun Snackbar.anchorToBottom(): Snackbar {
    // The gravity is set in the attach callback because the CoordinatorLayout params may not exist
    // before the view is attached.
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {
            (view.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
                anchorGravity = Gravity.BOTTOM
                gravity = Gravity.BOTTOM
            }
        }

        override fun onViewDetachedFromWindow(v: View?) {}
    })
    return this
}

fun Snackbar.increaseMaxLines(maxLines: Int = 10): Snackbar {
    view.findViewById<TextView>(R.id.snackbar_text).setMaxLines(maxLines)
    return this
}
