package common.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses [text] with [pattern]. Null or text that does not match gives null instead of throwing,
 * e.g. parseDate("HH:mm:ss", "09:30:00") is 09:30 on 1 January 1970.
 */
fun parseDate(pattern: String, text: String?): Date? {
    if (text == null) return null
    return try {
        SimpleDateFormat(pattern, Locale.UK).parse(text)
    } catch (e: ParseException) {
        null
    }
}
