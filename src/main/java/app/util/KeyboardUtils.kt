/*
 * Extends View and Context with colour parsing, view-lookup delegates, margin and touch-area
 * changes, window-inset listeners and keyboard and visibility toggles. View.findView mirrors the
 * Activity version but searches this view's subtree instead. The inset helpers capture the view's
 * padding or margins once, when they are registered, and pass that snapshot to every callback.
 * They then make sure insets are requested once the view is attached. expandTouchArea posts its
 * work to the parent, so the hit rectangle is read when the queued runnable runs, not at call
 * time.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import com.fentarix.buses.common.util.AbstractCacheProperty
import com.fentarix.buses.common.util.ThrottledClickListener
import com.fentarix.buses.common.util.ViewProperty
import com.goeastanglia.bus.R
import kotlin.reflect.KProperty

/**
 * A null or empty string (a departure without a line colour) falls back to the default resource.
 * A malformed string makes Color.parseColor throw.
 */
fun Context.parseColor(colorStr: String?, @ColorRes default: Int = R.color.whiteSmoke): Int =
    colorStr?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: getColor(default)

/**
 * As in the Activity version, a null cacheProperty turns caching off, while the default keeps the
 * first view found until clear is called.
 */
fun <T : View> View.findView(
    @IdRes id: Int,
    cacheProperty: AbstractCacheProperty? = AbstractCacheProperty.NoOpCacheProperty
): ViewProperty<T> {
    return if (cacheProperty != null) {
        object : ViewProperty<T>() {
            private var cachedView: T? = null

            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                if (!MainThread.isMainThread()) MainThread.getHandler().fail("You should only access view's on the main thread")

                cachedView?.let { return it }

                val view = requireNotNull(findViewById<T>(id)) {
                    "View with ${resources.formatResourceId(
                        id
                    )} not found in view ${this@findView}"
                }
                cacheProperty.setValue(this)
                cachedView = view
                return view
            }

            override fun clear() {
                cachedView = null
            }
        }
    } else {
        object : ViewProperty<T>() {
            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                if (!MainThread.isMainThread()) MainThread.getHandler().fail("You should only access view's on the main thread")

                return requireNotNull(findViewById<T>(id)) {
                    "View with ${resources.formatResourceId(
                        id
                    )} not found in view ${this@findView}"
                }
            }

            override fun clear() {
            }
        }
    }
}

fun View.setMarginStart(marginStart: Int) {
    // When the layout params carry no margins, the call does nothing and raises no error.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.setMarginStart(marginStart)
        requestLayout()
    }
}

fun View.expandTouchArea(parent: View, xX: Int, yX: Int) {
    parent.post {
        val bounds = Rect()
        getHitRect(bounds)
        // Each side grows by half the extra size: with yX 30, top moves up 15 and bottom moves
        // down 15. An odd value loses one pixel to integer division, and a negative value shrinks
        // the area.
        bounds.top -= (yX / 2)
        bounds.bottom += (yX / 2)
        bounds.left -= (xX / 2)
        bounds.right += (xX / 2)

        val touchDelegate = TouchDelegate(bounds, this)
        // The delegate goes on this view's own parent, not on the posting view
        if (View::class.java.isInstance(this.parent)) {
            (this.parent as View).setTouchDelegate(touchDelegate)
        }
    }

}

fun View.expandTouchAreaToGuidelines(parent: View, context: Context) {
    val touchAreaWide = context.resources.getDimensionPixelSize(R.dimen.min_clickable_width)
    val touchAreaTall = context.resources.getDimensionPixelSize(R.dimen.min_clickable_height)

    // width and height are read at call time. Before layout they are 0, so the full minimum is
    // added. A view already larger than the minimum gets a negative amount and therefore a smaller
    // hit area.
    expandTouchArea(parent, touchAreaWide - width, touchAreaTall - height)
}

fun View.setDebounceClickListener(onClick: View.() -> Unit) {
    // The throttled listener passes back the clicked view, which becomes the receiver of onClick.
    val listener = ThrottledClickListener { v -> v.onClick() }

    setOnClickListener(listener)
}

fun View.doOnApplyWindowInsets(f: (View, WindowInsets, PaddingInsets) -> Unit) {
    // Padding is read once, here, so each callback can add insets to the original padding rather
    // than to padding an earlier callback already changed.
    val paddingInsets = computePaddingInsets(this)

    setOnApplyWindowInsetsListener { v, insets ->
        f(v, insets, paddingInsets)
        // Returning the insets unchanged leaves them unconsumed for child views.
        insets
    }
    requestApplyInsetsWhenAttached()
}

/**
 * Hides the soft keyboard from this view's window.
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.doOnApplyWindowsInsetsMargin(f: (View, WindowInsets, MarginInsets) -> Unit) {
    val marginInsets = computeMarginInsets(this)

    setOnApplyWindowInsetsListener { v, insets ->
        f(v, insets, marginInsets)
        insets
    }
    requestApplyInsetsWhenAttached()
}

private fun computeMarginInsets(view: View): MarginInsets {
    // Layout params without margins give all-zero margins rather than failing.
    val lp = view.layoutParams as? ViewGroup.MarginLayoutParams

    val leftMargin = lp?.leftMargin ?: 0
    val topMargin = lp?.topMargin ?: 0
    val rightMargin = lp?.rightMargin ?: 0
    val bottomMargin = lp?.bottomMargin ?: 0

    return MarginInsets(leftMargin, topMargin, rightMargin, bottomMargin)
}

private fun computePaddingInsets(view: View): PaddingInsets {
    return PaddingInsets(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

}

public fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        // While the view is detached, the request waits for the first attach. The listener removes
        // itself, so later re-attachments do not request again.
        addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.showKeyboard() {
    // Focus comes first because the input method shows for the focused view; SHOW_IMPLICIT marks
    // the request as not explicitly asked for by the user.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
