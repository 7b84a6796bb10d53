/*
 * Reads and writes ForgottenPasswordRequestBody as a JSON object whose only known key is email. It
 * follows the entity adapter's pattern: collect the value into a local, check it after the object
 * closes, then construct.
 */
package com.fentarix.data.account.forgottenpassword

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForgottenPasswordRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ForgottenPasswordRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): ForgottenPasswordRequestBody {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than email gets index -1 and is skipped together with its value, so
            // extra fields in the input are tolerated.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null email throws immediately, while an absent one throws only after
                // endObject, as missing.
                0 -> email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
            }
        }
        reader.endObject()
        return ForgottenPasswordRequestBody(
                email = email ?: throw Util.missingProperty("email", "email", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ForgottenPasswordRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 50 is the exact length: 21 + 28 + 1.
        return StringBuilder(50).append("GeneratedJsonAdapter(").append("ForgottenPasswordRequestBody").append(')').toString()
    }
}
