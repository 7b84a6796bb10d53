package com.fentarix.buses.journeyplanner.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet with a third resting point between collapsed and expanded: the anchor (state 6).
 * States keep BottomSheetBehavior's numbers: 3 expanded, 4 collapsed, 5 hidden, 6 anchor.
 */
class AnchorSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    /**
     * Told of every slide step and every settled state, as BottomSheetCallback is.
     */
    abstract class AnchorSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)

        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    private var parentHeight = 0

    /**
     * Height of the sheet at the anchor in pixels; 0 keeps the ratio given by setAnchorPoint.
     */
    var anchorHeight: Int = 0
        set(value) {
            field = value
            applyAnchorHeight()
        }

    init {
        // The anchor only exists when the sheet does not fit its contents.
        isFitToContents = false
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        parentHeight = parent.height
        applyAnchorHeight()
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    /**
     * Share of the parent's height the sheet covers at the anchor, e.g. 0.6 leaves the top 40% of
     * the map in view.
     */
    fun setAnchorPoint(anchorPoint: Float) {
        anchorHeight = 0
        halfExpandedRatio = anchorPoint.coerceIn(MIN_RATIO, MAX_RATIO)
    }

    /**
     * Keeps the expanded sheet below the status bar.
     */
    fun setTopInset(topInset: Int) {
        setExpandedOffset(topInset)
    }

    fun setAnchorSheetCallback(callback: AnchorSheetCallback) {
        setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                callback.onStateChanged(bottomSheet, newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                callback.onSlide(bottomSheet, slideOffset)
            }
        })
    }

    fun collapse() {
        state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun expand() {
        state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun applyAnchorHeight() {
        // The ratio can only be worked out once the parent has been measured.
        if (anchorHeight > 0 && parentHeight > 0) {
            halfExpandedRatio = (anchorHeight.toFloat() / parentHeight).coerceIn(MIN_RATIO, MAX_RATIO)
        }
    }

    companion object {
        const val STATE_ANCHOR = BottomSheetBehavior.STATE_HALF_EXPANDED

        private const val MIN_RATIO = 0.05f
        private const val MAX_RATIO = 0.95f

        /**
         * The view must be a direct child of a CoordinatorLayout with this behaviour set.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun from(view: View): AnchorSheetBehavior<View> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                    ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? AnchorSheetBehavior<View>
                    ?: throw IllegalArgumentException("The view is not associated with AnchorSheetBehavior")
        }
    }
}
