/*
 * Provides a 365-entry list of day labels that starts on the day the adapter is created, and maps
 * a list position back to that day's date-time. No items are stored; the text for each row is
 * computed from today plus the position.
 */
package com.fentarix.buses.journeyplanner.selectroute.selectdatetime

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.goeastanglia.bus.R

import java.util.Locale

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

class DayAdapter(
        context: Context
) : ArrayAdapter<String>(context, R.layout.view_day_item) {

    /**
     * Captured once, at construction. Every position is offset from this moment and keeps its time
     * of day and zone, even if the list stays open past midnight.
     */
    private val today = ZonedDateTime.now()

    // One entry per day for a year, starting today
    override fun getCount() = 365

    /**
     * Position 0 is today. For example, position 3 gives today plus three days at the same clock
     * time.
     */
    fun getDateAt(currentPosition: Long): ZonedDateTime = today.plusDays(currentPosition)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
            (convertView ?: LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_day_item, parent, false))
                    .apply {
                        // A recycled view is overwritten here, because a row's text depends only
                        // on its position.
                        val date = today.plusDays(position.toLong())
                        // Within the first week the weekday name alone is shown
                        (this as TextView).text = if (position < 7) {
                            date.formatDayName()
                        } else {
                            date.formatDayLabel()
                        }
                    }

    /**
     * Builds the day name, then the day of the month and the short month name, such as "Friday, 14
     * Mar".
     */
    private fun ZonedDateTime.formatDayLabel() =
            "${formatDayName()}, ${format(DateTimeFormatter.ofPattern("d MMM"))}"

    private fun ZonedDateTime.formatDayName() =
            dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
}
