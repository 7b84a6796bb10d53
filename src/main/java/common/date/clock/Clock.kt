package common.date.clock

import java.util.Date

/** The current date and time, read from the device clock. */
fun currentDate(): Date = Date()
