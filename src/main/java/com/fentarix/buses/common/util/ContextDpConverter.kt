package com.fentarix.buses.common.util

import android.content.Context
import app.util.DimensionUtils

class ContextDpConverter(private val context: Context) : DpConverter {

    /**
     * This uses this context's resources for the conversion.
     */
    override fun convertDpToPx(dp: Float): Float = DimensionUtils.dpToPx(context.resources, dp)

}
