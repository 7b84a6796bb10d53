package app.util

import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * Whole days between the i().k() values, negative when other is earlier.
 */
fun LocalDateTime.daysBetween(other: LocalDateTime): Int {
    return i().k().until(other.i().k(), ChronoUnit.DAYS).toInt()
}

// Compares the date and time fields down to the minute
fun LocalDateTime.isEqualToTheMinute(other: LocalDateTime) =
        q() == other.q()
            && n() == other.n()
            && k() == other.k()
            && l() == other.l()
            && m() == other.m()
