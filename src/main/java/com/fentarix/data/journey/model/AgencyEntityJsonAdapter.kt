/*
 * Converts AgencyEntity to and from a JSON object with Moshi. fromJson walks the object's members,
 * matches each name against a fixed option table, and reads both fields through one shared
 * nullable string adapter. toJson writes the same two names in the same order. Neither field is
 * required: a missing or null member leaves that field null.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AgencyEntityJsonAdapter(moshi : Moshi) : JsonAdapter<AgencyEntity>() {
    /**
     * The position of each name here is the index that selectName returns, so the 0 and 1 branches
     * in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("agencyName", "agencyUrl")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "agencyName")

    override fun fromJson(reader: JsonReader): AgencyEntity {
        reader.beginObject()

        var agencyName: String? = null
        var agencyUrl: String? = null

        loop@ while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    agencyName = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    agencyUrl = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unmatched key, such as an extra "id", has both its name and its value
                    // skipped so that the reader stays aligned on the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return AgencyEntity(agencyName, agencyUrl)
    }

    override fun toJson(writer: JsonWriter, value: AgencyEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("agencyName")
        nullableStringAdapter.toJson(writer, value.agencyName)
        writer.name("agencyUrl")
        nullableStringAdapter.toJson(writer, value.agencyUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is only the builder's starting capacity; the result is
        // "GeneratedJsonAdapter(AgencyEntity)".
        return StringBuilder(34).append("GeneratedJsonAdapter(").append("AgencyEntity")
            .append(')').toString()
    }
}
