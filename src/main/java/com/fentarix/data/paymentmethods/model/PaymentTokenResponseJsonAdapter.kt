/*
 * Reads and writes PaymentTokenResponse as a JSON object with one required string key, data, using
 * a String adapter from Moshi. Since data has no default, the plain constructor is called
 * directly, with no mask or reflection.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentTokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): PaymentTokenResponse {
        var data: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for data is rejected; if data appears twice, the later value
                // replaces the earlier one.
                0 -> data =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data",
                        "data",
                        reader
                    )
                -1 -> {

                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without data, such as {}, fails here instead of producing a result.
        return PaymentTokenResponse(data ?: throw Util.missingProperty("data", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: PaymentTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        stringAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 42 = 21 prefix characters + 20 for PaymentTokenResponse + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PaymentTokenResponse").append(')')
    }
}
