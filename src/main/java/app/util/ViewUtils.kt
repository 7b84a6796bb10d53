package app.util

import android.view.View

/** True shows the view, false removes it from the layout (GONE). */
fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

/** Call form of [toVisibility]. */
fun visibility(visible: Boolean): Int = visible.toVisibility()

object ViewUtils {

    fun toVisibility(visible: Boolean): Int = visible.toVisibility()

    fun visibleOrGone(visible: Boolean): Int = visible.toVisibility()

    /** Keeps the view's space in the layout when hidden. */
    fun visibleOrInvisible(visible: Boolean): Int = if (visible) View.VISIBLE else View.INVISIBLE
}
