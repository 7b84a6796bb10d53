/*
 * Formats a count of seconds as zero-padded units, starting from the largest unit that is not
 * zero.
 */
package app.format

import java.util.concurrent.TimeUnit

fun formatDuration(duration: Long): String {
    val days = TimeUnit.SECONDS.toDays(duration)
    val hours = TimeUnit.SECONDS.toHours(duration) % 24
    val minutes = TimeUnit.SECONDS.toMinutes(duration) % 60
    val seconds = TimeUnit.SECONDS.toSeconds(duration) % 60

    // For example, 3725 seconds gives 0 days, 1 hour, 2 minutes and 5 seconds, so the hours branch
    // returns "01h 02m 05s".
    return if (days > 0) {
        String.format("%02dd %02dh %02dm %02ds", days, hours, minutes, seconds)
    } else if (hours > 0) {
        String.format("%02dh %02dm %02ds", hours, minutes, seconds)
    } else if (minutes > 0) {
        String.format("%02dm %02ds", minutes, seconds)
    } else {
        String.format("%02ds", seconds)
    }
}
