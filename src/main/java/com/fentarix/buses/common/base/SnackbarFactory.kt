/*
 * Builds snackbars from a string resource or a plain string, and gives both the same look: 6f
 * elevation and an 8 dp margin on the start, end and bottom. The style is applied before the
 * snackbar is returned, so callers can still chain extensions before show().
 */
package com.fentarix.buses.common.base

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.util.dp2px
import com.google.android.material.snackbar.Snackbar

object SnackbarFactory {

    fun makeSnackbar(
        root: View,
        @StringRes text: Int,
        duration: Int = Snackbar.LENGTH_SHORT
    ): Snackbar {
        return Snackbar
            .make(root, text, duration)
            .apply { applyStyle(this) }
    }

    fun makeSnackbar(
        root: View,
        text: String,
        duration: Int = Snackbar.LENGTH_SHORT
    ): Snackbar {
        return Snackbar
            .make(root, text, duration)
            .apply { applyStyle(this) }
    }

    private fun applyStyle(snackbar: Snackbar) {
        snackbar.view.elevation = 6f

        // Margins are set only when the params are MarginLayoutParams; otherwise the snackbar
        // keeps its default layout.
        snackbar.view.layoutParams
            .let { it as? ViewGroup.MarginLayoutParams }
            ?.apply {
                val margin = snackbar.view.context.resources
                    .let { it.dp2px(8f).toInt() }
                marginStart = margin
                marginEnd = margin
                bottomMargin = margin
            }
    }
}
