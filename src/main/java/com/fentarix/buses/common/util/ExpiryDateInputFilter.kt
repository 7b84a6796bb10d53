/*
 * InputFilter for a month/year field. It drops a typed non-digit and adds the slash itself after
 * the second character, so typing 1, 2, 2, 5 gives "12/25".
 */
package com.fentarix.buses.common.util

import android.text.InputFilter
import android.text.Spanned

object ExpiryDateInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Only single-character edits are filtered. Pastes and deletions (end 0) return null,
        // which keeps the edit as typed.
        return if (end == 1) {
            when {
                !Character.isDigit(source[0]) -> ""
                (dest.length == 1 && source.length == 1) -> StringBuilder(source).append('/').toString()
                (dest.length == 2) -> '/' + source.toString()
                else -> null
            }
        } else {
            null
        }
    }

}
