/*
 * Reads and writes QrCodeEntity, taking qrFields from the JSON key qr and treating validFrom and
 * validTo as optional. While parsing, it records in a bitmask which optional keys were seen. It
 * then calls the Kotlin defaults constructor, which is found by reflection and cached, so absent
 * keys get their declared defaults. toJson writes all three keys whatever their values.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class QrCodeEntityJsonAdapter(moshi: Moshi) : JsonAdapter<QrCodeEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "qr",
        "validFrom",
        "validTo"
    )

    private val qrFieldsEntityAdapter : JsonAdapter<QrFieldsEntity> =
        moshi.adapter(QrFieldsEntity::class.java,
            emptySet(), "qrFields")

    private val nullableStringAdapter : JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "validFrom")

    /**
     * Volatile makes a cached constructor visible to other threads; concurrent first calls may
     * each do the lookup, and every lookup yields the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<QrCodeEntity>? = null

    override fun fromJson(reader: JsonReader): QrCodeEntity {
        reader.beginObject()

        var qrFields: QrFieldsEntity? = null
        var validFrom: String? = null
        var validTo: String? = null
        // The mask starts with every bit set, meaning use the default for every parameter; bit 1
        // stands for validFrom and bit 2 for validTo.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    qrFields = qrFieldsEntityAdapter.fromJson(reader)
                    if (qrFields == null) {
                        throw Util.unexpectedNull("qrFields", "qr", reader)
                    }
                }
                1 -> {
                    validFrom = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is JSON null, so an explicit
                    // null is passed instead of the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    validTo = nullableStringAdapter.fromJson(reader)
                    // Example: with only qr and validTo present, mask0 ends as -5 (0xfffffffb), so
                    // bit 1 stays set and validFrom takes its default.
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

        // The defaults constructor is looked up once and cached.
        val localConstructor: Constructor<QrCodeEntity> = this.constructorRef
            ?: QrCodeEntity::class.java.getDeclaredConstructor(QrFieldsEntity::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // qrFields has no default, so a missing qr key throws here; the trailing null fills the
        // marker parameter of the defaults constructor.
        return localConstructor.newInstance(
            qrFields ?: throw Util.missingProperty("qrFields", "qr", reader),
            validFrom,
            validTo,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: QrCodeEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("qr")
        qrFieldsEntityAdapter.toJson(writer, value.qrFields)
        writer.name("validFrom")
        // Null values are written as JSON null; whether the name-value pair appears in the output
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.validFrom)
        writer.name("validTo")
        nullableStringAdapter.toJson(writer, value.validTo)
        writer.endObject()
    }

    /**
     * 34 is 21 prefix characters, 12 for the class name and one for the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(34).append("GeneratedJsonAdapter(").append("QrCodeEntity").append(')')
            .toString()
}
