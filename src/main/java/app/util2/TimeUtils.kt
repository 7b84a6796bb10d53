package app.util2

import com.instacart.library.truetime.TrueTimeRx
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

/**
 * Returns the current UTC local date time, taken from TrueTime when it has been initialized and
 * from the system clock otherwise
 */
fun nowUtcLocalDateTime(): LocalDateTime {
    val instant = if (TrueTimeRx.isInitialized()) {
        DateTimeUtils.toInstant(TrueTimeRx.now())
    } else {
        Instant.now()
    }
    return instant.toUtcLocalDateTime()
}


/**
 * Converts an instant to a local date time in UTC
 */
fun Instant.toUtcLocalDateTime(): LocalDateTime {
    // The offset is dropped, so the result only means UTC to callers that already assume UTC.
    return LocalDateTime.ofInstant(
        this,
        ZoneOffset.UTC
    )
}

/**
 * Returns the current instant, taken from TrueTime when it has been initialized and from the
 * system clock otherwise
 */
fun nowInstant(): Instant {
    // Before TrueTime has initialized this uses the device clock, which the user can change.
    return if (TrueTimeRx.isInitialized()) {
        DateTimeUtils.toInstant(TrueTimeRx.now())
    } else {
        Instant.now()
    }
}
