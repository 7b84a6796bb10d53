/*
 * Helpers on Resources that label a resource id for logs and convert dp or sp values to pixels for
 * the current display.
 */
package app.util

import android.content.res.Resources
import android.util.TypedValue

fun Resources.formatResourceId(id: Int): String {
    return String.format("0x%s (%s)",
        Integer.toHexString(id),
        try {
            // getResourceName throws for ids it cannot find, so the label falls back instead of
            // failing.
            getResourceName(id)
        } catch (e: Resources.NotFoundException) {
            "Unknown resource"
        }
    )
}

fun Resources.dp2px(value: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics)
}

fun Resources.sp2px(value: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, displayMetrics)
}
