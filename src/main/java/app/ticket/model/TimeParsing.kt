package app.ticket.model

import org.threeten.bp.LocalDateTime

// Applies an "HH:mm:ss" time to the given date; null unless exactly three parts are given
fun addTime(date: LocalDateTime, timeString: String?) = timeString
    ?.split(":")
    ?.map { it.toInt() }
    ?.takeIf { it.size == 3 }
    ?.let {
        // The date's nanoseconds are kept, and an out-of-range field throws DateTimeException.
        date.withHour(it[0]).withMinute(it[1]).withSecond(it[2])
    }
