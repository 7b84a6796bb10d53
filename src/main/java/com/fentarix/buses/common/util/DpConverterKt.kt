package com.fentarix.buses.common.util

import android.content.Context

/**
 * Converter between dp and px.
 */
fun Context.toDpConverter(): DpConverter = ContextDpConverter(this)
