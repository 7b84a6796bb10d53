/*
 * Pairs Moshi @ToJson and @FromJson methods over one ISO_LOCAL_DATE_TIME formatter, so written
 * text parses back to the same value; text in any other shape makes parse throw.
 */
package com.fentarix.data.common.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Date-times travel as ISO-8601 local date-times in UTC, e.g. "2026-12-15T18:30:00".
 */
class LocalDateTimeAdapter {

    @ToJson
    fun toJson(value: LocalDateTime): String = value.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

    @FromJson
    fun fromJson(value: String): LocalDateTime = LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
}
