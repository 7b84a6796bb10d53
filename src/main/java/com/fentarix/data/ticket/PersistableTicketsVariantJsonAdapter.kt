/*
 * Moves PersistableTicketsVariant between JSON and objects. variantId, duration and durationType
 * are required and throw when absent or null; only label may be missing. The int adapter is shared
 * by variantId and duration. The strict String adapter is kept apart from the nullable one, so
 * durationType rejects null.
 */
package com.fentarix.data.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersistableTicketsVariantJsonAdapter(moshi: Moshi) : JsonAdapter<PersistableTicketsVariant>() {
    private val options: JsonReader.Options = JsonReader.Options.of("variantId", "label", "duration",
        "durationType")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "variantId")

    /**
     * Nullable String adapter, used only for label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    /**
     * Second String adapter, for the required durationType. Its value is taken as given, so any
     * text passes, not only "minutes" or "days".
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "durationType")

    override fun fromJson(reader: JsonReader): PersistableTicketsVariant {
        var variantId: Int? = null
        var label: String? = null
        var duration: Int? = null
        var durationType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> variantId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variantId",
                    "variantId", reader)
                1 -> label = nullableStringAdapter.fromJson(reader)
                // duration is read as an Int with no range check, so 0 or a negative count parses.
                2 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                    "duration", reader)
                3 -> durationType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationType",
                    "durationType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run in the order variantId, duration, durationType; the first one
        // absent is the one reported.
        return PersistableTicketsVariant(
            variantId = variantId ?: throw Util.missingProperty("variantId", "variantId", reader),
            label = label,
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            durationType = durationType ?: throw Util.missingProperty("durationType", "durationType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PersistableTicketsVariant?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the four keys in class order. A null label goes out as JSON null or is left out,
        // depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("variantId")
        intAdapter.toJson(writer, value.variantId)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("durationType")
        stringAdapter.toJson(writer, value.durationType)
        writer.endObject()
    }

    /**
     * 47 = 21 + 25 + 1.
     */
    override fun toString(): String =
        StringBuilder(47).append("GeneratedJsonAdapter(").append("PersistableTicketsVariant")
            .append(')')
            .toString()
}
