package com.fentarix.buses.common.util

/** Converts density-independent pixels to screen pixels. */
interface DpConverter {
    fun convertDpToPx(dp: Float): Float
}
