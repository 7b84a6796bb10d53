/*
 * Reads and writes Options as a JSON object with one boolean key, makeDefault. While reading,
 * fromJson records in a bit mask whether the key was seen. It then passes the value and the mask
 * to the default-arguments constructor of Options, which is found once by reflection and cached.
 * Because of the mask, an absent key yields the declared default of true rather than the local
 * placeholder false.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionsJsonAdapter(moshi: Moshi) : JsonAdapter<Options>() {
    private val options: JsonReader.Options = JsonReader.Options.of("makeDefault")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "makeDefault")

    /**
     * Caches the reflective constructor. It is volatile so a value stored by one thread is visible
     * to others, though concurrent first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Options>? = null

    override fun fromJson(reader: JsonReader): Options {
        var makeDefault = false
        // All bits set means every defaulted parameter takes its default, and bit 0 stands for
        // makeDefault. Example: {"makeDefault":false} turns -1 into -2, so the constructor keeps
        // false; for {} the mask stays -1 and true is used.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val result = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "makeDefault", "makeDefault", reader
                    )
                    makeDefault = result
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
        // The signature lists the parameter types, then an int mask, then the default-constructor
        // marker class; the marker argument itself is passed as null.
        val localConstructor: Constructor<Options> = this.constructorRef ?: Options::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
            makeDefault, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Options?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("makeDefault")
        booleanAdapter.toJson(writer, value.makeDefault)
        writer.endObject()
    }

    /**
     * 29 = 21 prefix characters + 7 for Options + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Options").append(')')
    }
}
