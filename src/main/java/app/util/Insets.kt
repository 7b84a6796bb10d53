package app.util

/** A view's padding as it was before any window insets were applied. */
data class PaddingInsets(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** A view's margins as they were before any window insets were applied. */
data class MarginInsets(val left: Int, val top: Int, val right: Int, val bottom: Int)
