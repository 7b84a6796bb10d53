/*
 * Implements DpConverter by delegating to dp2px on the given context's resources.
 */
package com.fentarix.buses.common.util

import android.content.Context
import app.util.dp2px

class ContextDpConverter(private val context: Context) : DpConverter {

    override fun convertDpToPx(dp: Float): Float = context.resources.dp2px(dp)

}
