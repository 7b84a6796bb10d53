package com.fentarix.buses.common.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.util.findView
import app.util.hide
import app.util.show
import com.goeastanglia.bus.R

/**
 * Shows a progress bar and, if a non-empty text attribute is set, a loading text.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val progressBar: ContentLoadingProgressBar by findView(R.id.progress_bar)

    private val loadingText: TextView by findView(R.id.loading_text)

    init {
        View.inflate(context, R.layout.view_loading, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView)
        // If the text is missing or empty, the text view is hidden.
        val text = (a.getString(R.styleable.LoadingView_loadingText)
            ?: a.getNonResourceString(R.styleable.LoadingView_loadingText))
            ?.let { if (it.isNotEmpty()) it else null }
        text?.let {
            loadingText.text = text
            loadingText.show()
        } ?: loadingText.hide()

        a.recycle()
    }

    /**
     * The bar follows window attachment. Its own delay shows it 300 ms after attach at the
     * earliest.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        progressBar.show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the show request, so the show() on the next attach is not ignored as a repeat.
        progressBar.hide()
    }
}
