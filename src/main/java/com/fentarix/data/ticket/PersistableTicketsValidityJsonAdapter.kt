/*
 * Converts PersistableTicketsValidity to and from a three-key JSON object. Only validityId is
 * required. label and dayRollover come out null whether absent or sent as null, and toJson writes
 * all three keys back in the same order.
 */
package com.fentarix.data.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersistableTicketsValidityJsonAdapter(moshi: Moshi) : JsonAdapter<PersistableTicketsValidity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("validityId", "label",
        "dayRollover")

    /**
     * Primitive int adapter: the value must be a whole number in Int range, so 3.0 reads as 3 and
     * 3.5 fails.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "validityId")

    /**
     * One nullable String adapter serves both label and dayRollover.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    override fun fromJson(reader: JsonReader): PersistableTicketsValidity {
        var validityId: Int? = null
        var label: String? = null
        var dayRollover: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated validityId key keeps the last value read.
                0 -> validityId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validityId",
                    "validityId", reader)
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> dayRollover = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws after the object closes if validityId never came, naming the field and the JSON
        // path.
        return PersistableTicketsValidity(
            validityId = validityId ?: throw Util.missingProperty("validityId", "validityId", reader),
            label = label,
            dayRollover = dayRollover
        )
    }

    override fun toJson(writer: JsonWriter, value: PersistableTicketsValidity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("validityId")
        intAdapter.toJson(writer, value.validityId)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("dayRollover")
        nullableStringAdapter.toJson(writer, value.dayRollover)
        writer.endObject()
    }

    /**
     * 48 = 21 + 26 + 1, the exact text length.
     */
    override fun toString(): String =
        StringBuilder(48).append("GeneratedJsonAdapter(").append("PersistableTicketsValidity")
            .append(')')
            .toString()
}
