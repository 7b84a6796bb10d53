/*
 * Converts NewPaymentToken to and from a JSON object with the keys token and
 * uniqueNumberIdentifier. Each value goes through a String adapter taken from Moshi when the
 * adapter is built. fromJson accepts the keys in any order and checks afterwards that token was
 * found, while toJson always writes both keys in the same order. Neither field has a default, so
 * the plain constructor is called directly.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewPaymentTokenJsonAdapter(moshi: Moshi) : JsonAdapter<NewPaymentToken>() {
    /**
     * The key order here sets the indexes selectName returns: 0 for token, 1 for
     * uniqueNumberIdentifier, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "uniqueNumberIdentifier")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uniqueNumberIdentifier")

    override fun fromJson(reader: JsonReader): NewPaymentToken {
        var token: String? = null
        var uniqueNumberIdentifier: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null token is rejected here; if the key appears twice, the later
                // value overwrites the earlier one.
                0 -> token =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "token",
                        "token",
                        reader
                    )
                1 -> uniqueNumberIdentifier = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed along with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing token key fails with a missing-property error, while an absent
        // uniqueNumberIdentifier simply stays null.
        return NewPaymentToken(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            uniqueNumberIdentifier = uniqueNumberIdentifier
        )
    }

    override fun toJson(writer: JsonWriter, value: NewPaymentToken?) {
        // Null is refused here; wrapping the adapter with nullSafe() deals with null before this
        // method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("uniqueNumberIdentifier")
        nullableStringAdapter.toJson(writer, value.uniqueNumberIdentifier)
        writer.endObject()
    }

    /**
     * 37 is the exact length: 21 prefix characters, 15 for NewPaymentToken and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NewPaymentToken").append(')')
    }
}
