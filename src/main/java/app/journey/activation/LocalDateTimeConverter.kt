/*
 * Stores LocalDateTime as ISO local text such as 2021-03-04T10:15:30, with no zone or offset.
 * Decoding text in any other form throws DateTimeParseException.
 */
package app.journey.activation

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

internal class LocalDateTimeConverter : ColumnAdapter<LocalDateTime, String> {

    private val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

    override fun encode(value: LocalDateTime): String {
        return value.format(formatter)
    }

    override fun decode(databaseValue: String): LocalDateTime {
        return LocalDateTime.parse(databaseValue, formatter)
    }
}
