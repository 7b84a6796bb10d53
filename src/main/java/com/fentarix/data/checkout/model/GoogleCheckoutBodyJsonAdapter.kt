/*
 * Converts GoogleCheckoutBody to and from a JSON object with the keys paymentMethodNonce,
 * deviceData and type, all read and written through one non-null String adapter. fromJson requires
 * the first two keys, rejects JSON null for any of the three, and skips unknown keys. It builds
 * every result through Kotlin's synthetic defaults constructor, passing a bit mask that says
 * whether to apply the "googlePay" default for type. That constructor is found by reflection and
 * cached after the first parse.
 */
package com.fentarix.data.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoogleCheckoutBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoogleCheckoutBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethodNonce",
            "deviceData", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "paymentMethodNonce")

    @Volatile
    private var constructorRef: Constructor<GoogleCheckoutBody>? = null

    override fun fromJson(reader: JsonReader): GoogleCheckoutBody {
        var paymentMethodNonce: String? = null
        var deviceData: String? = null
        var type: String? = null
        // All bits set means every defaultable parameter takes its default unless its bit is
        // cleared below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> paymentMethodNonce = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentMethodNonce", "paymentMethodNonce",
	                        reader)
                1 -> deviceData = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceData", "deviceData", reader)
                // Bit 2 (value 4) matches type as the third constructor parameter; clearing it
                // turns -1 into -5, so the constructor keeps the read value instead of
                // "googlePay".
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    // Clear the default bit for "type", since a value was read.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The lookup signature is the three Strings, then the Int mask, then the marker type that
        // separates this synthetic constructor from the public one.
        val localConstructor: Constructor<GoogleCheckoutBody>? = this.constructorRef
                ?: GoogleCheckoutBody::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { this.constructorRef = it }
        // type may still be null here; with its mask bit set the constructor ignores it, and the
        // trailing null fills the marker parameter.
        val result = localConstructor!!.newInstance(
                paymentMethodNonce ?:
                        throw Util.missingProperty("paymentMethodNonce", "paymentMethodNonce",
	                        reader),
                deviceData ?: throw Util.missingProperty("deviceData", "deviceData", reader),
                type,
                mask0,
                null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: GoogleCheckoutBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethodNonce")
        stringAdapter.toJson(writer, value.paymentMethodNonce)
        writer.name("deviceData")
        stringAdapter.toJson(writer, value.deviceData)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GoogleCheckoutBody").append(')')
    }
}
