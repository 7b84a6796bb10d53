/*
 * Joins pieces of text with " • ", putting a separator only between pieces and skipping null or
 * empty input.
 */
package app.util

import android.text.Spannable
import android.text.SpannableStringBuilder

fun SpannableStringBuilder.appendWithBullet(spannable: Spannable?) {
    if (spannable.isNullOrEmpty()) return
    // For example, appending "A" then "B" to an empty builder gives "A • B".
    if (length > 0) {
        append(" • ")
    }
    append(spannable)
}

fun SpannableStringBuilder.appendWithBullet(text: String?) {
    if (text.isNullOrEmpty()) return
    if (length > 0) {
        append(" • ")
    }
    append(text)
}

fun StringBuilder.appendWithBullet(text: String?) {
    if (text.isNullOrEmpty()) return
    if (length > 0) {
        append(" • ")
    }
    append(text)
}
