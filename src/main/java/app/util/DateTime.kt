/*
 * Converts threeten date-times between UTC and the device's default zone, and compares dates and
 * minutes, including java.util.Date values.
 */
package app.util

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date

val londonZone: ZoneId = ZoneId.of("Europe/London")

/**
 * Both sides pass through the same withSecond(0).withNano(0) step before counting; the result is whole minutes,
 * negative when other is earlier.
 */
fun LocalDateTime.betweenInMinutes(other: LocalDateTime): Long {
    val thisDate = this.withSecond(0).withNano(0)
    val otherDate = other.withSecond(0).withNano(0)
    return thisDate.until(otherDate, ChronoUnit.MINUTES)
}

fun LocalDateTime.toInstantFromUtc(): Instant = this.atZone(ZoneOffset.UTC).toInstant()

fun Instant.utcToSystemDefaultZone(): ZonedDateTime = this.atZone(ZoneId.systemDefault())

/**
 * Matches day-of-year and year in the default zone's calendar, so two times on the same day
 * compare equal.
 */
fun Date.areDatesTheSame(otherDate: Date): Boolean {
    val currentTime = Calendar.getInstance()
    currentTime.time = this

    val cal2 = Calendar.getInstance()
    cal2.time = otherDate

    return currentTime[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR] &&
            currentTime[Calendar.YEAR] == cal2[Calendar.YEAR]
}

/**
 * Reads the value as UTC, so 12:00 shown in a zone one hour ahead of UTC gives 13:00.
 */
fun LocalDateTime.utcToSystemDefaultZone(): ZonedDateTime = this.toInstant(ZoneOffset.UTC)
        .atZone(ZoneId.systemDefault())

/**
 * True for any two times on the same calendar date.
 */
fun LocalDateTime.isEqualDate(other: LocalDateTime) =
        toLocalDate().atStartOfDay() == other.toLocalDate().atStartOfDay()
