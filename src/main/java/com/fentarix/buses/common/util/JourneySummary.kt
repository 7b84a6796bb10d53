/*
 * Builds a one-line journey summary that joins the scheduled time, the number of changes and the
 * total walking minutes with " • " separators.
 */
package com.fentarix.buses.common.util

import android.content.Context

import com.fentarix.domain.journey.model.JourneyLeg
import com.fentarix.domain.journey.model.JourneyMode
import com.goeastanglia.bus.R

import app.util.utcToSystemDefaultZone

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

private val DATE_FORMATTER = DateTimeFormatter.ofPattern("HH:mm")

fun buildSummary(legs: List<JourneyLeg>, dateTime: LocalDateTime?,
                 context: Context): String {
  val summaryBuilder = StringBuilder()
  
  // Non-walking legs minus one; with only walking legs this is -1 and falls through to the direct
  // label, the same as a single ride.
  val nrChanges = legs.filter { it.transportMode != JourneyMode.WALK }.size - 1
  
  // Only walking legs are summed here, e.g. walks of 5 and 3 give "8 min walking".
  val duration = legs.filter { it.transportMode == JourneyMode.WALK }
      .sumBy { it.duration }
  
  dateTime?.let {
    summaryBuilder.append("${"Scheduled at ${formatTime(it)}"}")
  }
  
  // True only when a time was appended, so the summary never starts with a separator.
  if (summaryBuilder.isNotEmpty()) {
    summaryBuilder.append(" • ")
  }
  
  val res = context.resources
  val changesText = when {
    nrChanges > 0 -> res.getQuantityString(R.plurals.select_route_label_nr_changes,
        nrChanges, nrChanges)
    else -> res.getString(R.string.select_route_label_direct)
  }
  summaryBuilder.append(changesText)
  if (duration > 0) {
    if (summaryBuilder.isNotEmpty()) {
      summaryBuilder.append(" • ")
    }
    summaryBuilder.append("$duration min walking")
  }
  
  return summaryBuilder.toString()
}

private fun formatTime(dateTime: LocalDateTime): String {
  // The time goes through utcToSystemDefaultZone before being formatted as 24-hour HH:mm.
  return DATE_FORMATTER.format(dateTime.utcToSystemDefaultZone())
}
