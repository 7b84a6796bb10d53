/*
 * Handles JSON for PersistableTicketsValidityPeriod: an object with validityId and five optional
 * strings. fromJson fills locals key by key in any order and builds the value once the object is
 * closed. It throws only when validityId is absent or null. The strings are not parsed here, so
 * recurringDays, the dates and the times pass through unchanged in both directions.
 */
package com.fentarix.data.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersistableTicketsValidityPeriodJsonAdapter(moshi: Moshi) : JsonAdapter<PersistableTicketsValidityPeriod>() {
    /**
     * The order here fixes the branch numbers below: validityId is 0 and timeTo is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("validityId", "recurringDays",
        "dateFrom", "timeFrom", "dateTo", "timeTo")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "validityId")

    /**
     * Shared by all five string fields though named after recurringDays, so a change to it alters
     * them all.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "recurringDays")

    override fun fromJson(reader: JsonReader): PersistableTicketsValidityPeriod {
        var validityId: Int? = null
        var recurringDays: String? = null
        var dateFrom: String? = null
        var timeFrom: String? = null
        var dateTo: String? = null
        var timeTo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> validityId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validityId",
                    "validityId", reader)
                // Any string is accepted, of any length or content, so a malformed day mask still
                // parses.
                1 -> recurringDays = nullableStringAdapter.fromJson(reader)
                2 -> dateFrom = nullableStringAdapter.fromJson(reader)
                3 -> timeFrom = nullableStringAdapter.fromJson(reader)
                4 -> dateTo = nullableStringAdapter.fromJson(reader)
                5 -> timeTo = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with only validityId, such as {"validityId":4}, gives a period whose five
        // strings are all null.
        return PersistableTicketsValidityPeriod(
            validityId = validityId ?: throw Util.missingProperty("validityId", "validityId", reader),
            recurringDays = recurringDays,
            dateFrom = dateFrom,
            timeFrom = timeFrom,
            dateTo = dateTo,
            timeTo = timeTo
        )
    }

    override fun toJson(writer: JsonWriter, value: PersistableTicketsValidityPeriod?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("validityId")
        intAdapter.toJson(writer, value.validityId)
        // With serializeNulls off, Moshi leaves out keys whose value is null, so the written
        // object may hold fewer than six keys.
        writer.name("recurringDays")
        nullableStringAdapter.toJson(writer, value.recurringDays)
        writer.name("dateFrom")
        nullableStringAdapter.toJson(writer, value.dateFrom)
        writer.name("timeFrom")
        nullableStringAdapter.toJson(writer, value.timeFrom)
        writer.name("dateTo")
        nullableStringAdapter.toJson(writer, value.dateTo)
        writer.name("timeTo")
        nullableStringAdapter.toJson(writer, value.timeTo)
        writer.endObject()
    }

    /**
     * 54 = 21 + 32 + 1 characters.
     */
    override fun toString(): String =
        StringBuilder(54).append("GeneratedJsonAdapter(").append("PersistableTicketsValidityPeriod")
            .append(')')
            .toString()
}
