/*
 * A FrameLayout that, on touch down, walks up to the nearest NestedScrollingParent or ScrollView
 * and asks it to stop intercepting, then lifts that request on touch up. A scrolling container
 * therefore cannot take over a gesture that starts inside, such as a map drag.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.view.NestedScrollingParent

// Keeps scrollable parents from intercepting touches while a map inside is being dragged.
class NestedMapContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Searches for the first ViewParent which is either NestedScrollingParent or a ScrollView.
     */
    private fun findScrollableParent(parent: ViewParent?): ViewParent? {
        if (parent == null) {
            return null
        } else if (parent is NestedScrollingParent || parent is ScrollView) {
            return parent
        }

        // Climbs one ancestor per call; when the chain ends it returns null, and no parent is
        // asked.
        return findScrollableParent(parent.parent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                val parent = findScrollableParent(parent)
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP -> {
                val parent = findScrollableParent(parent)
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }

        super.dispatchTouchEvent(ev)
        // Reports the event as consumed whatever the children did, so the down is always kept and
        // later events still arrive here.
        return true
    }
}
