/*
 * Inflates the search sheet layout into itself and switches it between an idle state, a clickable
 * search button with icon and label, and an active state with a text input and back button.
 * BottomSheetController calls show/hide to swap it with stop details, then showSearchInput or
 * hideSearchInput to pick the state. At construction it runs expandTouchAreaToGuidelines on the
 * back and clear buttons against searchButton, either at once or after the first layout pass.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.util.expandTouchAreaToGuidelines
import app.util.findView
import com.fentarix.buses.common.util.ContentLoadingProgressBar
import com.goeastanglia.bus.R
import java.util.Locale

class BottomSheetMapLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as root attaches the layout and returns this view, so hide and show
     * change the visibility of the whole layout.
     */
    private val rootView: View = inflate(context, R.layout.view_bottom_sheet_search, this)

    val searchButton: View by findView(R.id.search_button)
    val backButton: View by findView(R.id.back_button)
    val clearButton: View by findView(R.id.clear)
    val progressBar: ContentLoadingProgressBar by findView(R.id.progress_bar)
    val searchInput: EditText by findView(R.id.search_input)

    private val searchIcon: View by findView(R.id.search_icon)
    private val searchButtonLabel: TextView by findView(R.id.search_button_label)

    init {
        backButton.apply {
            // expandTouchAreaToGuidelines needs laid-out bounds, so it runs now only if layout is
            // complete and no new pass is pending.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                expandTouchAreaToGuidelines(searchButton, context)
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removes the listener before acting so the expansion runs once, not on
                        // every later layout change.
                        v.removeOnLayoutChangeListener(this)
                        v.expandTouchAreaToGuidelines(searchButton, context)
                    }
                })
            }
        }
        clearButton.apply {
            // Same handling as the back button, measured against the same searchButton.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                expandTouchAreaToGuidelines(searchButton, context)
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        v.expandTouchAreaToGuidelines(searchButton, context)
                    }
                })
            }
        }
    }

    fun hide() {
        rootView.visibility = View.GONE
    }

    fun showSearchInput(label: String?) {
        // Stops taps on the button while the input is active.
        searchButton.isClickable = false
        searchIcon.visibility = View.GONE
        searchButtonLabel.visibility = View.GONE
        // A null label gives the generic hint; otherwise the label is lowercased in the device
        // locale, so "Home" is passed as "home" into the my-place hint.
        searchInput.hint = when (label) {
            null -> context.getString(R.string.search_label_hint)
            else -> context.getString(R.string.map_bottomsheet_label_set_my_place, label.lowercase(Locale.getDefault()))
                    ?: context.getString(R.string.search_label_hint)
        }
        searchInput.visibility = View.VISIBLE
        backButton.visibility = View.VISIBLE
    }

    /**
     * Also hides the clear button and progress bar, which showSearchInput never shows, so any left
     * on from a search are reset.
     */
    fun hideSearchInput() {
        searchButton.isClickable = true
        searchIcon.visibility = View.VISIBLE
        searchButtonLabel.visibility = View.VISIBLE
        searchInput.visibility = View.GONE
        backButton.visibility = View.GONE
        clearButton.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    fun show() {
        rootView.visibility = View.VISIBLE
    }
}
