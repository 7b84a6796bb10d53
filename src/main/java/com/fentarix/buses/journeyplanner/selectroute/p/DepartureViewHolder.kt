/*
 * Fills one route-option row in a RecyclerView from a DepartureItem. bind sets the click handler,
 * the departure and arrival times, the duration and a summary, then calls populateLegs to rebuild
 * the strip of leg badges. createLegView inflates one badge per leg: a walking badge with minutes,
 * or a line badge tinted from the leg's line colours for every other mode. The holder keeps its
 * view lookups and one formatter across recycled binds.
 */
package com.fentarix.buses.journeyplanner.selectroute.p

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.dp2px
import app.util.parseColor
import app.util.utcToSystemDefaultZone
import com.fentarix.buses.common.util.buildSummary
import com.fentarix.buses.journeyplanner.selectroute.DepartureItem
import com.fentarix.buses.journeyplanner.selectroute.RouteDepartureAdapter
import com.fentarix.domain.journey.model.JourneyLeg
import com.fentarix.domain.journey.model.JourneyMode
import com.goeastanglia.bus.R
import com.google.android.flexbox.FlexboxLayout
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class DepartureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val departureArrival: TextView = itemView.findViewById(R.id.departure_arrival)
    private val duration: TextView = itemView.findViewById(R.id.duration)
    private val lineInfoLayout: ViewGroup = itemView.findViewById(R.id.line_info_layout)
    private val departureSummary: TextView = itemView.findViewById(R.id.departure_summary)

    /**
     * Used by formatTime for both times; the pattern gives 24-hour hours and minutes, e.g. 14:05.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    fun bind(clickListener: RouteDepartureAdapter.ClickListener, departureItem: DepartureItem) {
        // Captures the id at bind time, so a recycled row reports the item it was most recently
        // bound to.
        itemView.setOnClickListener { clickListener.onItemClick(departureItem.id) }
        departureArrival.text = departureArrival.context.getString(
            R.string.common_label_arrival_departure,
            formatTime(departureItem.departureTime),
            formatTime(departureItem.arrivalTime)
        )
        duration.text = duration.context.getString(
            R.string.select_route_label_duration,
            departureItem.durationMinutes
        )
        departureSummary.text = buildSummary(
            departureItem.legs,
            departureItem.scheduledDepartureTime,
            departureSummary.context
        )
        populateLegs(departureItem)
    }

    private fun populateLegs(departureItem: DepartureItem) {
        // Rows are recycled, so without this clear the previous item's leg views would stay in
        // front of the new ones.
        lineInfoLayout.removeAllViews()
        departureItem.legs.forEachIndexed { index, leg ->
            val legView = createLegView(leg)
            // The first leg keeps its inflated params; each later leg gets a top and start margin
            // so wrapped badges stay apart. The cast relies on lineInfoLayout being a
            // FlexboxLayout, whose inflate produced FlexboxLayout.LayoutParams.
            if (index > 0) {
                val params = legView.layoutParams as FlexboxLayout.LayoutParams
                val margin = itemView.context.resources.dp2px(2f).toInt()
                params.setMargins(margin, margin, 0, 0)
                legView.layoutParams = params
            }
            lineInfoLayout.addView(legView)
        }
    }

    private fun createLegView(leg: JourneyLeg): View {
        // Used as an expression, this when must cover every JourneyMode value, so a new enum value
        // needs a branch here.
        val legView = when (leg.transportMode) {
            JourneyMode.WALK -> {
                LayoutInflater.from(itemView.context)
                    .inflate(R.layout.view_walking_info, lineInfoLayout, false).apply {
                        findViewById<TextView>(R.id.minutes).text = leg.duration.toString()
                    }
            }
            JourneyMode.BUS,
            JourneyMode.TRAM,
            JourneyMode.AIRPLANE,
            JourneyMode.BICYCLE,
            JourneyMode.CAR,
            JourneyMode.SUBWAY,
            JourneyMode.RAIL,
            JourneyMode.FERRY,
            JourneyMode.CABLE_CAR,
            JourneyMode.GONDOLA,
            JourneyMode.FUNICULAR,
            JourneyMode.TRANSIT,
            JourneyMode.LEG_SWITCH -> {
                LayoutInflater.from(itemView.context)
                    .inflate(R.layout.view_transport_mode_info, lineInfoLayout, false)
                    .apply {
                        val context = itemView.context
                        val color = context.parseColor(leg.line?.color)
                        val textColor = context.parseColor(leg.line?.textColor, R.color.textColorPrimary)
                        background?.setTint(color)
                        findViewById<TextView>(R.id.line_number)?.apply {
                            // Keeps only the text before the first space, e.g. "X1 Norwich"
                            // becomes "X1"; with no space the whole route is kept, and a null line
                            // leaves the text null.
                            text = leg.line?.route?.substringBefore(" ")
                        }?.setTextColor(textColor)
                        ImageViewCompat.setImageTintList(
                            findViewById(R.id.origin_icon),
                            ColorStateList.valueOf(textColor)
                        )
                    }
            }
        }
        return legView
    }

    /**
     * The time is passed through utcToSystemDefaultZone before formatting.
     */
    private fun formatTime(time: LocalDateTime): String = timeFormatter.format(time.utcToSystemDefaultZone())
}
