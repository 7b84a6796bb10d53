/*
 * Wraps a fixed string in a SpannableString and lets callers colour substrings or make them
 * clickable through chained calls. Only the first match of a substring is styled, and a substring
 * that isn't found leaves the text unchanged. getSpannable returns the same instance, so later
 * calls still change text already handed out.
 */
package com.fentarix.buses.common.util

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

class StyledTextBuilder(text: String) {

    private val spannable: SpannableString = SpannableString(text)

    private fun applySpan(text: String, span: Any) = apply {
        val startIndex = spannable.toString().indexOf(text)
        if (startIndex != -1) {
            val endIndex = startIndex + text.length
            // Example: for "Tap here to agree" and "here", the span covers indices 4 to 8.
            spannable.setSpan(span, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    fun getSpannable(): SpannableString = spannable

    fun colorText(text: String, color: Int): StyledTextBuilder {
        if (spannable.toString().indexOf(text) == -1) return this
        val colorSpan = ForegroundColorSpan(color)
        applySpan(text, colorSpan)
        return this
    }

    fun clickableText(text: String, color: Int, listener: SpanClickListener?): StyledTextBuilder {
        if (spannable.toString().indexOf(text) == -1) return this
        val linkSpan = object : ClickableSpan() {

            override fun onClick(widget: View) {
                listener?.onSpanClick()
            }

            // The link is drawn in the given colour and underlined; a null listener keeps this
            // look, but clicks then do nothing.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = true
            }
        }
        applySpan(text, linkSpan)
        return this

    }

    interface SpanClickListener {
        fun onSpanClick()
    }
}
