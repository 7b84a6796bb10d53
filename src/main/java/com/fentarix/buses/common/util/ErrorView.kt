/*
 * A FrameLayout that inflates an icon and message layout into itself and fills both from XML
 * attributes at construction. The message comes from errorMessage and falls back to a generic
 * string. The icon is hidden when no errorMessageIcon drawable is set. The setText overloads
 * replace the message later.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import app.util.findView
import com.goeastanglia.bus.R

/**
 * Shows an optional icon and a message; an empty or missing message falls back to a generic error text.
 */
class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val errorIcon: ImageView by findView(R.id.error_icon)

    private val errorMessage: TextView by findView(R.id.error_message)

    init {
        View.inflate(context, R.layout.view_error, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ErrorView)

        // getNonResourceString is tried only when getString returns null; an empty result becomes
        // null, so "" also gets the generic text.
        val message = (a.getString(R.styleable.ErrorView_errorMessage)
            ?: a.getNonResourceString(R.styleable.ErrorView_errorMessage))
            ?.let { if (it.isNotEmpty()) it else null }
            ?: context.getString(R.string.error_text_generic)
        errorMessage.text = message

        val iconDrawable = a.getDrawable(R.styleable.ErrorView_errorMessageIcon)
        errorIcon.visibility =
                if (iconDrawable == null) View.GONE
                else View.VISIBLE
        iconDrawable?.let { errorIcon.setImageDrawable(it) }

        // Recycled after the last attribute read; the TypedArray must not be touched afterwards.
        a.recycle()
    }

    fun setText(@StringRes textId: Int) {
        errorMessage.setText(textId)
    }

    fun setText(text: String) {
        errorMessage.text = text
    }
}
