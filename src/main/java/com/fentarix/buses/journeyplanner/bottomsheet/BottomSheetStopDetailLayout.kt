/*
 * Shows one stop's details in the bottom sheet: its title with an optional indicator, the
 * direction it faces, and the distance or walking text to reach it. BottomSheetController swaps it
 * with the search layout through show and hide; callers fill it with the setter methods. Empty
 * bearings and null distances clear their text views instead of showing placeholders.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.util.findView
import app.util.bearingName
import com.goeastanglia.bus.R
import java.text.DecimalFormat

class BottomSheetStopDetailLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val favoriteButton: AppCompatCheckBox by findView(R.id.favorite)
    val getDirectionsButton: View by findView(R.id.get_directions)

    private val titleView: TextView by findView(R.id.title)
    private val timeToStopView: TextView by findView(R.id.time_to_stop)
    private val directionView: TextView by findView(R.id.direction)
    /**
     * Inflating with this as root returns this view, so hide and show toggle the whole layout.
     */
    private val rootView: View = inflate(context, R.layout.view_bottom_sheet_stop_details, this)
    /**
     * At most one decimal place and no trailing zero, so 3.0 prints "3" and 3.46 prints "3.5".
     */
    private val distanceFormat = DecimalFormat("0.#")

    fun hide() {
        rootView.visibility = View.GONE
    }

    fun setTitleWithIndicator(title: String, indicator: String) {
        titleView.text = buildString {
            append(title)
            // An empty indicator gives the bare title; otherwise a space and the formatted
            // indicator follow it.
            if (indicator.isNotEmpty()) {
                append(" ")
                append(titleView.context.getString(R.string.stop_details_label_indicator, indicator))
            }
        }
    }

    fun show() {
        rootView.visibility = View.VISIBLE
    }

    fun setBearing(bearing: String) {
        directionView.text = when {
            // An empty bearing sets the text to null, so no direction is shown.
            bearing.isNotEmpty() -> context.getString(R.string.stop_details_text_bearing, bearing.bearingName(directionView.context))
            else -> null
        }
    }

    fun setFavorite(favorite: Boolean) {
        favoriteButton.isChecked = favorite
    }

    fun setTimeToStop(distance: Double?) {
        when {
            distance == null -> timeToStopView.text = null
            else -> when {
                // Anything at or below 0.05, including zero or negative values, gives the walking
                // text with 1.
                distance <= 0.05 -> timeToStopView.context.getString(R.string.stop_details_walking_distance_text, 1)
                // Below 2 the value is divided by 0.05 and truncated, so 0.5 gives 10 and 1.99
                // gives 39.
                distance < 2 -> timeToStopView.context.getString(R.string.stop_details_walking_distance_text, (distance / 0.05).toInt())
                // From 2 up to under 10 the distance label shows one decimal place, so 3.46 gives
                // "3.5".
                distance < 10 -> timeToStopView.context.getString(R.string.stop_details_distance_to_stop_label, distanceFormat.format(distance))
                else -> timeToStopView.context.getString(R.string.stop_details_distance_to_stop_label, distance.toInt().toString())
            }.also {
                // Runs for each of the four non-null branches, so whatever text is chosen replaces
                // the previous one.
                timeToStopView.text = it
            }
        }
    }
}
