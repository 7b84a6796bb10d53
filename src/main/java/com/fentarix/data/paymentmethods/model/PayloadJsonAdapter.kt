/*
 * Reads and writes Payload as a JSON object whose single key, options, holds a nested object
 * handled by the Options adapter obtained from Moshi. As with Options, fromJson tracks in a bit
 * mask whether the key appeared. It builds the result through a cached default-arguments
 * constructor, so a missing options key produces Options() with makeDefault true. toJson always
 * writes the options key and delegates its contents to the nested adapter.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayloadJsonAdapter(moshi: Moshi) : JsonAdapter<Payload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("options")
    private val optionsAdapter: JsonAdapter<Options> =
        moshi.adapter(Options::class.java, emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<Payload>? = null

    override fun fromJson(reader: JsonReader): Payload {

        // Stays null when the key is absent; the mask bit left set then makes the constructor
        // ignore this null and use Options().
        var options: Options? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // The field has to be reached through this, because the local options variable
            // declared above shadows it.
            when (reader.selectName(this.options)) {
                0 -> {
                    // Example: {"options":{}} clears bit 0 so mask0 becomes -2, and the nested
                    // adapter has already filled makeDefault with its default of true.
                    options =
                        optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "options_",
                            "options",
                            reader
                        )
                    // A cleared bit tells the default-args constructor to keep the value that was read
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looked up by reflection on the first call and reused afterwards; the argument list ends
        // with the mask and a null marker.
        val localConstructor: Constructor<Payload> = this.constructorRef ?: Payload::class.java.getDeclaredConstructor(
            Options::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {

            this.constructorRef = it
        }
        return localConstructor.newInstance(
            options, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Payload?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    /**
     * 29 = 21 prefix characters + 7 for Payload + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Payload").append(')')
    }
}
