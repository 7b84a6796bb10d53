/*
 * Reads and writes SetDefaultBody as an object holding token and payload. token goes through a
 * String adapter, and payload goes through the Payload adapter, which in turn uses the Options
 * adapter. fromJson collects both values and marks in mask0 whether payload was present. It then
 * calls the cached default-arguments constructor, checking just before the call that token was
 * given. With the defaults applied, a body built from only the token "t" serializes as
 * {"token":"t","payload":{"options":{"makeDefault":true}}}.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetDefaultBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SetDefaultBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "payload")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")
    private val payloadAdapter: JsonAdapter<Payload> =
        moshi.adapter(Payload::class.java, emptySet(), "payload")

    @Volatile
    private var constructorRef: Constructor<SetDefaultBody>? = null

    override fun fromJson(reader: JsonReader): SetDefaultBody {
        // Bit 1 belongs to payload, the second constructor parameter; token has no default, so
        // only bit 1 is ever cleared here.
        var mask0 = -1
        var token: String? = null
        var payload: Payload? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "token",
                        "token",
                        reader
                    )
                1 -> {
                    // Example: when payload is present, -1 and 0xfffffffd give -3, so the
                    // constructor keeps the parsed Payload; when it is absent, the mask stays -1
                    // and Payload() is used instead.
                    payload =
                        payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "payload",
                            "payload",
                            reader
                        )
                    // A cleared bit tells the default-args constructor to keep the value that was read
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unrecognised keys are consumed with their values so the reader moves on to
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types must match the default-arguments constructor exactly: String,
        // Payload, the int mask, then the marker class.
        val localConstructor: Constructor<SetDefaultBody> = this.constructorRef ?: SetDefaultBody::class.java.getDeclaredConstructor(
            String::class.java, Payload::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }
        // token is checked before the call, so a missing token fails with a missing-property error
        // before reflection runs; a null payload is only ever passed while bit 1 is still set.
        return localConstructor.newInstance(
            token ?: throw Util.missingProperty("token", "token", reader), payload, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: SetDefaultBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written in this order, whatever order they had in the input.
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("payload")
        payloadAdapter.toJson(writer, value.payload)
        writer.endObject()
    }

    /**
     * 36 = 21 prefix characters + 14 for SetDefaultBody + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SetDefaultBody").append(')')
    }
}
