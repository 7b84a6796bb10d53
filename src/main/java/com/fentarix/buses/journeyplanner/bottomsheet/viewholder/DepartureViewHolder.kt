/*
 * Renders one route's upcoming departures at a stop: a coloured line badge, the destination, the
 * next departure as a countdown or clock time, up to three later ones and a tracked icon. The
 * wording depends on whether departures are live and under an hour away. A row tap asks the
 * listener to search by destination and journey reference.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.toUtcLocalDateTime
import app.util.ViewUtils
import app.util.parseColor
import app.util.utcToSystemDefaultZone
import app.format.isLight
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter
import com.fentarix.buses.journeyplanner.bottomsheet.StopDeparture
import com.fentarix.buses.journeyplanner.bottomsheet.StopDepartureItem
import com.goeastanglia.bus.R
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class DepartureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  private val destinationView = view.findViewById<TextView>(R.id.destination_name)
  private val timeRemainingView = view.findViewById<TextView>(R.id.time_remaining)
  private val nextDeparturesView = view.findViewById<TextView>(R.id.next_departures)
  private val lineNumberView = view.findViewById<TextView>(R.id.line_number)
  private val lineInfoView = view.findViewById<ViewGroup>(R.id.line_info)
  private val trackedIcon = view.findViewById<ImageView>(R.id.tracked)
  private val originIcon = view.findViewById<ImageView>(R.id.origin_icon)

  /**
   * Departures under 24 hours away show the time only; later ones also show day and month.
   */
  private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
  private val dateTimeFormatter = DateTimeFormatter.ofPattern("d MMM HH:mm")

  fun bind(
    departure: StopDepartureItem,
    listener: SearchResultsAdapter.SearchResultsListener?
  ) {
    val lineBackgroundColor = itemView.context.parseColor(departure.routeColor)
    val lineTextColor = itemView.context.parseColor(departure.routeTextColor, R.color.textColorPrimary)
    lineNumberView.text = departure.lineNumber
    lineNumberView.setTextColor(lineTextColor)
    destinationView.text = departure.destinationName
    originIcon.imageTintList = ColorStateList.valueOf(lineTextColor)
    lineInfoView.backgroundTintList = ColorStateList.valueOf(lineBackgroundColor)
    // A badge background that isLight reports as light gets ic_bus; any other gets ic_bus_white.
    originIcon.setImageDrawable(
      itemView.context.getDrawable(
        if (isLight(
            lineBackgroundColor
          )
        ) R.drawable.ic_bus else R.drawable.ic_bus_white
      )
    )

    // The list must hold at least one departure, because first() throws on an empty list.
    val nextDeparture = departure.departures.first()
    // Only a known countdown of zero or less shows the depart-now text. A null countdown falls
    // through to the formatted departure.
    if (nextDeparture.minutesUntilDeparture?.let { it > 0 } == false) {
      timeRemainingView.text = timeRemainingView.context.getString(R.string.stop_details_text_depart_now)
    } else {
      timeRemainingView.text = buildDeparturesText(departure.departures.take(1))
    }

    if (departure.departures.size > 1) {
      val nextDepartures = departure.departures.drop(1).take(3)
      // A null countdown counts as not within the hour, so one such departure switches the whole
      // group to the at-times wording.
      val nextWithinHour = nextDepartures.all { it.minutesUntilDeparture?.let { minutes -> minutes < 60 } == true }
      val allLive = nextDepartures.all { it.isLive }
      nextDeparturesView.text =
        if (allLive && nextWithinHour) nextDeparturesView.context.getString(
          R.string.stop_details_next_departures_in_text,
          buildDeparturesText(nextDepartures)
        ) else nextDeparturesView.context.getString(
          R.string.stop_details_next_departures_at_text,
          buildDeparturesText(nextDepartures)
        )
    } else {
      nextDeparturesView.text = ""
    }

    itemView.setOnClickListener {
      listener?.onRouteSearch(departure.destinationName, departure.journeyRef)
    }

    trackedIcon.visibility = ViewUtils.toVisibility(isDepartingSoon(departure.departures))
  }

  // Live departures within the hour are shown as minutes, everything else as clock times.
  private fun buildDeparturesText(departures: List<StopDeparture>): String {
    // A null countdown is treated as Long.MAX_VALUE. So one entry that is non-live or an hour or
    // more away turns every entry into a clock time.
    val areAllDueWithinHour = departures.all { it.isLive && (it.minutesUntilDeparture ?: Long.MAX_VALUE) < 60 }
    // The "m" suffix is added once after the whole list. For example, live countdowns 0, 7 and 15
    // give "<1, 7, 15m".
    return departures.joinToString(separator = ", ", postfix = if (areAllDueWithinHour) "m" else "") {
      val minutesUntilDeparture = it.minutesUntilDeparture
      when {
        areAllDueWithinHour && minutesUntilDeparture?.let { minutes -> minutes <= 0 } == true -> "<1"
        areAllDueWithinHour -> minutesUntilDeparture.toString()
        it.departureTime != null -> formatDepartureTime(it.departureTime)
        else -> timeRemainingView.context.getString(R.string.stop_details_text_no_departure_info)
      }
    }
  }

  private fun formatDepartureTime(departureTime: org.threeten.bp.LocalDateTime): String {
    // The hour gap is truncated, so 23 h 59 min counts as 23 and times already passed go negative;
    // both get the time-only format. The time is moved from UTC to the device zone before
    // formatting.
    val hoursUntilDeparture = Instant.now().toUtcLocalDateTime().until(departureTime, ChronoUnit.HOURS)
    return if (hoursUntilDeparture < 24) {
      departureTime.utcToSystemDefaultZone().format(timeFormatter)
    } else {
      departureTime.utcToSystemDefaultZone().format(dateTimeFormatter)
    }
  }

  /**
   * A missing first countdown counts as -1. So an all-live list whose first entry has no minutes
   * still counts as departing soon.
   */
  private fun isDepartingSoon(departures: List<StopDeparture>) = departures.all { it.isLive }
      && (departures.first().minutesUntilDeparture ?: -1L) < 60
}
