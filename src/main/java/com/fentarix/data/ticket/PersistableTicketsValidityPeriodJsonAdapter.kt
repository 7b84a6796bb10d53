package com.fentarix.data.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersistableTicketsValidityPeriodJsonAdapter(moshi: Moshi) : JsonAdapter<PersistableTicketsValidityPeriod>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "startDate",
        "endDate", "startTime", "endTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    override fun fromJson(reader: JsonReader): PersistableTicketsValidityPeriod {
        var id: Int? = null
        var label: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var startTime: String? = null
        var endTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> startDate = nullableStringAdapter.fromJson(reader)
                3 -> endDate = nullableStringAdapter.fromJson(reader)
                4 -> startTime = nullableStringAdapter.fromJson(reader)
                5 -> endTime = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PersistableTicketsValidityPeriod(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            label = label,
            startDate = startDate,
            endDate = endDate,
            startTime = startTime,
            endTime = endTime
        )
    }

    override fun toJson(writer: JsonWriter, value: PersistableTicketsValidityPeriod?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value.endDate)
        writer.name("startTime")
        nullableStringAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        nullableStringAdapter.toJson(writer, value.endTime)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(54).append("GeneratedJsonAdapter(").append("PersistableTicketsValidityPeriod")
            .append(')')
            .toString()
}
