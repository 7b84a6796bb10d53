package com.fentarix.data.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersistableTicketsVariantJsonAdapter(moshi: Moshi) : JsonAdapter<PersistableTicketsVariant>() {
    private val options: JsonReader.Options = JsonReader.Options.of("variantId", "label", "groupId",
        "groupLabel")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "variantId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "groupId")

    override fun fromJson(reader: JsonReader): PersistableTicketsVariant {
        var variantId: Int? = null
        var label: String? = null
        var groupId: Int? = null
        var groupLabel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> variantId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variantId",
                    "variantId", reader)
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> groupId = nullableIntAdapter.fromJson(reader)
                3 -> groupLabel = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PersistableTicketsVariant(
            variantId = variantId ?: throw Util.missingProperty("variantId", "variantId", reader),
            label = label,
            groupId = groupId,
            groupLabel = groupLabel
        )
    }

    override fun toJson(writer: JsonWriter, value: PersistableTicketsVariant?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("variantId")
        intAdapter.toJson(writer, value.variantId)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("groupId")
        nullableIntAdapter.toJson(writer, value.groupId)
        writer.name("groupLabel")
        nullableStringAdapter.toJson(writer, value.groupLabel)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(47).append("GeneratedJsonAdapter(").append("PersistableTicketsVariant")
            .append(')')
            .toString()
}
