/*
 * Converts ChangeNameBody to and from a JSON object with two required string keys, firstName and
 * lastName, and one string adapter from Moshi serves both fields. Unknown keys are skipped, and
 * the order of keys in the input does not matter.
 */
package com.fentarix.data.account.changemyinformation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeNameBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeNameBody>() {
    /**
     * Index 0 maps to firstName and index 1 to lastName in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "firstName")

    /**
     * 36 matches the text length: 21 for the prefix, 14 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ChangeNameBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangeNameBody {
        var firstName: String? = null
        var lastName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"lastName":"x"} reads lastName and then fails below as a missing
                // firstName, while {"firstName":null} fails here straight away.
                0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChangeNameBody(
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChangeNameBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.endObject()
    }
}
