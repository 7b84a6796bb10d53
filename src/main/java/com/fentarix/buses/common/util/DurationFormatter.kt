/*
 * Turns a minute count into one localized rough label. It picks the largest unit whose range the
 * count falls in and uses integer division, so 90 minutes reads as 1 hour and 10080 minutes as 7
 * days.
 */
package com.fentarix.buses.common.util

import android.content.Context
import com.goeastanglia.bus.R

fun formatDuration(context: Context, minutes: Long): String {
    with(context.resources) {
        return when {
            // Zero and negative counts both end up here.
            minutes < 1 -> getString(R.string.less_than_minute, 1)
            //one hour
            minutes < 60 -> getString(R.string.minute, minutes)
            //one day
            minutes < 1440 -> getString(R.string.hour, (minutes / 60))
            //one week
            minutes <= 10080 -> getString(R.string.day, minutes / 1440)
            //twelve weeks
            minutes <= 120960 -> getString(R.string.week, minutes / 10080)
            //four-week months, up to the one-year range
            minutes < 500000 -> getString(R.string.month, minutes / 40320)
            //about one year (525600 minutes)
            500000L in 0..minutes && 530000L in minutes..530000 -> getString(R.string.ticket_activation_duration_one_year_label)
            else -> {
                // Counts above 530000 minutes, such as 600000, fall through to the
                // more-than-a-year label.
                return getString(R.string.more_than_year, 1)
            }
        }
    }
}
