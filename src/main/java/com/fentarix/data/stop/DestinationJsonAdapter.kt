/*
 * Maps Destination to and from a JSON object with a single "name" string. fromJson skips unknown
 * keys and accepts a repeated "name" by keeping the last value. It throws when name is null or
 * missing. toJson rejects a null Destination.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DestinationJsonAdapter(moshi: Moshi) : JsonAdapter<Destination>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): Destination {
        reader.beginObject()

        var name: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> name = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)
            }
        }
        reader.endObject()

        // This catches an object that never had a "name" key, such as {}.
        return Destination(name = name ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Destination?) {
        if (value_ == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 33 is 21 characters for the prefix, 11 for "Destination" and 1 for the
        // parenthesis.
        return StringBuilder(33)
            .append("GeneratedJsonAdapter(")
            .append("Destination")
            .append(')')
            .toString()
    }
}
