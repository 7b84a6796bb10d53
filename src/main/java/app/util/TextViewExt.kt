/*
 * Sets a left drawable by resource id and clears the other three sides.
 */
package app.util

import android.widget.TextView

fun TextView.setCompoundDrawableLeft(resId: Int) {
    setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
}
