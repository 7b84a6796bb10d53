/*
 * Reads and writes PersistableVariantAndValidity, which nests a variant, a validity and a list of
 * validity periods in one JSON object. Nested values go to the adapters Moshi supplies for those
 * types, so their own required-key rules apply inside this parse, and any failure there aborts the
 * whole read. variant and validity are required here; groupId, groupLabel and validityPeriods may
 * be absent or null.
 */
package com.fentarix.data.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PersistableVariantAndValidityJsonAdapter(moshi: Moshi) : JsonAdapter<PersistableVariantAndValidity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groupId", "groupLabel",
        "variant", "validity", "validityPeriods")

    /**
     * The boxed Integer adapter lets groupId read a JSON null as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "groupId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "groupLabel")

    private val persistableTicketsVariantAdapter: JsonAdapter<PersistableTicketsVariant> =
        moshi.adapter(PersistableTicketsVariant::class.java, emptySet(), "variant")

    private val persistableTicketsValidityAdapter: JsonAdapter<PersistableTicketsValidity> =
        moshi.adapter(PersistableTicketsValidity::class.java, emptySet(), "validity")

    /**
     * Adapter for List<PersistableTicketsValidityPeriod>, held as nullable so a null array stays
     * null rather than throwing.
     */
    private val nullableListOfPersistableTicketsValidityPeriodAdapter: JsonAdapter<List<PersistableTicketsValidityPeriod>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PersistableTicketsValidityPeriod::class.java), emptySet(),
            "validityPeriods")

    override fun fromJson(reader: JsonReader): PersistableVariantAndValidity {
        var groupId: Int? = null
        var groupLabel: String? = null
        var variant: PersistableTicketsVariant? = null
        var validity: PersistableTicketsValidity? = null
        var validityPeriods: List<PersistableTicketsValidityPeriod>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // groupId and groupLabel are read independently: one may be set while the other is
                // null.
                0 -> groupId = nullableIntAdapter.fromJson(reader)
                1 -> groupLabel = nullableStringAdapter.fromJson(reader)
                2 -> variant = persistableTicketsVariantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variant",
                    "variant", reader)
                3 -> validity = persistableTicketsValidityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validity",
                    "validity", reader)
                // An absent key and an explicit null both leave validityPeriods null, while []
                // gives an empty list, so callers see two kinds of nothing.
                4 -> validityPeriods = nullableListOfPersistableTicketsValidityPeriodAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks variant before validity; both checks run only after endObject, once the reader
        // has passed the closing brace.
        return PersistableVariantAndValidity(
            groupId = groupId,
            groupLabel = groupLabel,
            variant = variant ?: throw Util.missingProperty("variant", "variant", reader),
            validity = validity ?: throw Util.missingProperty("validity", "validity", reader),
            validityPeriods = validityPeriods
        )
    }

    override fun toJson(writer: JsonWriter, value: PersistableVariantAndValidity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupId")
        nullableIntAdapter.toJson(writer, value.groupId)
        writer.name("groupLabel")
        nullableStringAdapter.toJson(writer, value.groupLabel)
        writer.name("variant")
        // Nested values are written through their own adapters, so their keys appear inside this
        // object in those adapters' order.
        persistableTicketsVariantAdapter.toJson(writer, value.variant)
        writer.name("validity")
        persistableTicketsValidityAdapter.toJson(writer, value.validity)
        writer.name("validityPeriods")
        nullableListOfPersistableTicketsValidityPeriodAdapter.toJson(writer, value.validityPeriods)
        writer.endObject()
    }

    /**
     * 51 = 21 + 29 + 1 characters.
     */
    override fun toString(): String =
        StringBuilder(51).append("GeneratedJsonAdapter(").append("PersistableVariantAndValidity")
            .append(')')
            .toString()
}
