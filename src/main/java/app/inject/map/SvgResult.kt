/*
 * Wraps the drawable that SvgRepository renders from an icon.
 */
package app.inject.map

import android.graphics.drawable.BitmapDrawable

data class SvgResult(
        val bitmap: BitmapDrawable
)
