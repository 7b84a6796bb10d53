package app.util

import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * Whole days between the toLocalDate().atStartOfDay() values, negative when other is earlier.
 */
fun LocalDateTime.daysBetween(other: LocalDateTime): Int {
    return toLocalDate().atStartOfDay().until(other.toLocalDate().atStartOfDay(), ChronoUnit.DAYS).toInt()
}

// Compares the date and time fields down to the minute
fun LocalDateTime.isEqualToTheMinute(other: LocalDateTime) =
        year == other.year
            && monthValue == other.monthValue
            && dayOfMonth == other.dayOfMonth
            && hour == other.hour
            && minute == other.minute
