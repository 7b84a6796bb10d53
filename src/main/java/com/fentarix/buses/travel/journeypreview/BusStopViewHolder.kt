/*
 * Binds a journey-preview row for a bus leg and passes its clicks on to a JourneyRouteListener.
 * bindBusStop fills in the origin, the destination, the line description with the line name set in
 * medium type, and the departure and arrival times, and it tints the route icons with the line
 * colour. The expand button toggles the intermediate stops: its click asks the listener to add the
 * trip when no stops are loaded and to remove it otherwise, and updateExpandButton shows the
 * matching chevron. The view-departures button asks the listener to load departures for the origin
 * stop code.
 */
package com.fentarix.buses.travel.journeypreview

import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.dp2px
import app.util.parseColor
import app.util.ViewUtils
import app.util.utcToSystemDefaultZone
import com.fentarix.buses.common.util.setLayerColors
import com.fentarix.buses.travel.journeypreview.JourneyRouteAdapter
import com.fentarix.buses.travel.journeypreview.model.BusStep
import com.goeastanglia.bus.R
import org.threeten.bp.format.DateTimeFormatter

internal class BusStopViewHolder(view: View) : StopViewHolder(view) {

    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    private val originName: TextView = itemView.findViewById(R.id.origin_name)
    private val destinationName: TextView = itemView.findViewById(R.id.destination_name)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val departureTime: TextView = itemView.findViewById(R.id.departure_time)
    private val arrivalTime: TextView = itemView.findViewById(R.id.arrival_time)
    private val nextDeparture: TextView = itemView.findViewById(R.id.next_departure)
    private val viewDeparturesButton: TextView = itemView.findViewById(R.id.view_departure_button)
    private val expandButton: TextView = itemView.findViewById(R.id.expand_button)
    private val originIcon: ImageView = itemView.findViewById(R.id.origin_icon)
    private val destinationIcon: ImageView = itemView.findViewById(R.id.destination_icon)
    private val stopsLayout: ViewGroup = itemView.findViewById(R.id.stops_layout)
    private val stopsIcon: ImageView = itemView.findViewById(R.id.stops_icon)

    /**
     * Each click decides from the bound step. An empty intermediateStops means the list is
     * collapsed, so the trip is added to load the stops; a non-empty list is removed to collapse
     * it.
     */
    private class ExpandClickListener(
        private val busStop: BusStep,
        private val clickListener: JourneyRouteAdapter.JourneyRouteListener
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            if (busStop.intermediateStops.isEmpty()) {
                clickListener.addTrip(busStop.tripId)
            } else {
                clickListener.removeTrip(busStop.tripId)
            }
        }
    }

    private class ViewDeparturesClickListener(
        private val busStop: BusStep,
        private val clickListener: JourneyRouteAdapter.JourneyRouteListener
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // Does nothing when stopId is null or hasDepartures is false.
            busStop.stopId?.let {
                if (busStop.hasDepartures) {
                    clickListener
                        .loadStopsForCode(it)
                }
            }
        }
    }

    /**
     * Returns the line description with the first occurrence of term set in medium sans-serif; a
     * null term, or one not found in the text, leaves it unstyled. For example, a term of length 4
     * first found at index 7 gets a span from 7 to 11, with the end exclusive.
     */
    private fun highlightDescription(busStop: BusStep, term: String?): SpannableString {
        val text = describeLine(busStop)
        val spannable = SpannableString(text)
        term?.takeIf { text.contains(it) }?.let {
            spannable.setSpan(
                TypefaceSpan("sans-serif-medium"),
                text.indexOf(term),
                text.indexOf(term) + term.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    // Picks the description format from whichever of line name and number are present
    private fun describeLine(busStop: BusStep): String {
        // A blank value counts the same as null. So a line name of only spaces with number 12
        // takes the number-only format, and a step with neither value gets an empty description.
        return when {
            !busStop.lineName.isNullOrBlank() && !busStop.lineNumber.isNullOrBlank() -> {
                itemView.context.getString(
                    R.string.journey_preview_line_full_description, busStop.lineName, busStop.lineNumber
                )
            }
            busStop.lineName.isNullOrBlank() && !busStop.lineNumber.isNullOrBlank() ->
                itemView.context.getString(
                    R.string.journey_preview_line_number_description, busStop.lineNumber
                )
            !busStop.lineName.isNullOrBlank() && busStop.lineNumber.isNullOrBlank() ->
                itemView.context.getString(
                    R.string.journey_preview_line_destination_description, busStop.lineName
                )
            else -> ""
        }
    }

    private fun showChevronUp() {
        expandButton.isClickable = true
        expandButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_up, 0)
        expandButton.compoundDrawablePadding = expandButton.context.resources.dp2px(6f).toInt()
    }

    private fun showChevronDown() {
        expandButton.isClickable = true
        expandButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0)
        expandButton.compoundDrawablePadding = expandButton.context.resources.dp2px(6f).toInt()
    }

    /**
     * Expanded steps show the up chevron. Collapsed steps with a stopCount other than 1 show the
     * down chevron, and a single-stop leg gets no chevron and a button that can't be clicked.
     */
    private fun updateExpandButton(busStop: BusStep) {
        when {
            busStop.intermediateStops.isNotEmpty() -> showChevronUp()
            busStop.stopCount != 1 -> showChevronDown()
            else -> hideExpandButton()
        }
    }

    private fun hideExpandButton() {
        expandButton.isClickable = false
        expandButton.setCompoundDrawables(null, null, null, null)
        // The wider padding is used only when no chevron is drawn.
        expandButton.compoundDrawablePadding = expandButton.context.resources.dp2px(12f).toInt()
    }

    fun bindBusStop(
        busStop: BusStep,
        clickListener: JourneyRouteAdapter.JourneyRouteListener
    ) {
        super.bindStop(busStop)
        originName.text = busStop.originName
        destinationName.text = busStop.destinationName
        expandButton.text =
            itemView
                .context
                .getString(R.string.journey_preview_nr_of_stops, busStop.stopCount)
        // The listener is set before updateExpandButton runs. Setting a click listener makes the
        // view clickable, so hideExpandButton must turn that off afterwards.
        expandButton.setOnClickListener(ExpandClickListener(busStop, clickListener))
        val color = itemView.context.parseColor(busStop.lineColor)
        description.text = highlightDescription(busStop, busStop.lineName)
        setLayerColors(originIcon, color)
        setLayerColors(destinationIcon, color)
        // mutate gives this view its own drawable state, so the colour change doesn't spread to
        // other views that share the drawable; only a GradientDrawable is recoloured.
        val stopDrawable = stopsIcon.drawable.mutate()
        if (stopDrawable is GradientDrawable) {
            stopDrawable.setColor(color)
        }
        viewDeparturesButton.visibility = ViewUtils.toVisibility(busStop.hasDepartures)
        viewDeparturesButton.setOnClickListener(ViewDeparturesClickListener(busStop, clickListener))
        updateExpandButton(busStop)
        // A recycled holder still holds the previous step's rows, so they are cleared before this
        // step's stops are inflated.
        stopsLayout.removeAllViews()
        busStop.intermediateStops.forEach { intermediateStop ->
            val stopItem = LayoutInflater
                .from(itemView.context)
                .inflate(R.layout.view_route_intermediate_stop, stopsLayout, false) as TextView
            stopItem.text = intermediateStop
            stopsLayout.addView(stopItem)
        }
        // Times are held in UTC and shown in the device zone as HH:mm, and a missing time shows
        // the unknown label.
        departureTime.text =
            busStop.departure
                ?.utcToSystemDefaultZone()
                ?.format(timeFormatter)
                ?: itemView.context.getString(R.string.common_label_unknown)
        arrivalTime.text =
            busStop.arrival
                ?.utcToSystemDefaultZone()
                ?.format(timeFormatter)
                ?: itemView.context.getString(R.string.common_label_unknown)
        // Next departure is always shown as unknown here.
        nextDeparture.text = itemView.context.getString(R.string.common_label_unknown)
    }
}
