/*
 * Converts PersistableQrCode to and from a flat JSON object of seventeen named properties, using
 * one shared Moshi adapter for Int values and one for String values. Reading matches names against
 * a prebuilt option table, gathers values in locals, and then builds the object through the Kotlin
 * default-arguments constructor, which is found by reflection and cached after first use. Writing
 * emits every property in a fixed order, so output always holds all seventeen names.
 */
package com.fentarix.data.wallet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [PersistableQrCode] JSON adapter.
 *
 */
class PersistableQrCodeJsonAdapter(moshi: Moshi) : JsonAdapter<PersistableQrCode>() {
    /**
     * The index of each name is what selectName returns, so this order must match the when
     * branches in fromJson: field0 is 0, validFrom 15, validTo 16; adding or reordering a name
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "field0",
        "field1",
        "field2",
        "field3",
        "field4",
        "field5",
        "field6",
        "field7",
        "field8",
        "field9",
        "field10",
        "field11",
        "field12",
        "field13",
        "field14",
        "validFrom",
        "validTo"
    )

    /**
     * Shared by the five Int properties: field0, field1, field2, field10 and field13.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "field0")
    /**
     * Shared by the twelve String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "field3")

    @Volatile
    private var constructorRef: Constructor<PersistableQrCode>? = null

    /**
     * Int locals start at 0 only as placeholders, since whether the constructor uses them or the
     * class defaults is decided by mask; String locals start null so a name absent from the input
     * can be detected at construction.
     */
    override fun fromJson(reader: JsonReader): PersistableQrCode {
        var field0 = 0
        var field1 = 0
        var field2 = 0
        var field3: String? = null
        var field4: String? = null
        var field5: String? = null
        var field6: String? = null
        var field7: String? = null
        var field8: String? = null
        var field9: String? = null
        var field10 = 0
        var field11: String? = null
        var field12: String? = null
        var field13 = 0
        var field14: String? = null
        var validFrom: String? = null
        var validTo: String? = null
        // Starts with every bit set; bit n stands for constructor parameter n, and a set bit tells
        // the default-arguments constructor to use that parameter's default. Reading an Int
        // property clears its bit, e.g. reading only field0 and field10 gives -1 and 0xfffffffe
        // and 0xfffffbff = 0xfffffbfe, so field0 and field10 take the read values and the other
        // Int properties their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped with their values, so unknown properties
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated name overwrites the earlier value; if the adapter yields null,
                    // unexpectedNull aborts the read instead of falling back to a default.
                    field0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "field0",
                        "field0",
                        reader
                    )

                    // $mask and 0xfffffffe
                    mask = mask and 4294967294L.toInt()
                }
                1 -> {
                    field1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "field1",
                        "field1",
                        reader
                    )

                    // $mask and 0xfffffffd
                    mask = mask and 4294967293L.toInt()
                }
                2 -> {
                    field2 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "field2",
                        "field2",
                        reader
                    )

                    // $mask and 0xfffffffb
                    mask = mask and 4294967291L.toInt()
                }
                // String properties clear no mask bit: an absent name leaves the local null, and
                // missingProperty fires when the constructor arguments are built.
                3 -> field3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "field3",
                    "field3",
                    reader
                )
                4 -> field4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "field4",
                    "field4",
                    reader
                )
                5 -> field5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "field5",
                    "field5",
                    reader
                )
                6 -> field6 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "field6",
                    "field6",
                    reader
                )
                7 -> field7 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "field7",
                    "field7",
                    reader
                )
                8 -> field8 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "field8",
                    "field8",
                    reader
                )
                9 -> field9 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "field9",
                    "field9",
                    reader
                )
                10 -> {
                    field10 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "field10",
                        "field10",
                        reader
                    )

                    // $mask and 0xfffffbff
                    mask = mask and 4294966271L.toInt()
                }
                11 -> field11 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "field11",
                    "field11",
                    reader
                )
                12 -> field12 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "field12",
                    "field12",
                    reader
                )
                13 -> {
                    field13 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "field13",
                        "field13",
                        reader
                    )

                    // $mask and 0xffffdfff
                    mask = mask and 4294959103L.toInt()
                }
                14 -> field14 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "field14",
                    "field14",
                    reader
                )
                15 -> validFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "validFrom",
                    "validFrom",
                    reader
                )
                16 -> validTo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "validTo",
                    "validTo",
                    reader
                )
            }
        }
        // Construction waits until the whole object is consumed, so every name present is seen
        // before any missing-property check runs.
        reader.endObject()
        // Reads the volatile field once so the null check and the call use the same value.
        val localConstructor: Constructor<PersistableQrCode>? = constructorRef
        // Arguments follow constructor order; each String is null-checked inline with
        // missingProperty, and the final two are the mask and a null marker.
        return if (localConstructor == null) {
            // Signature of the Kotlin default-arguments constructor: the seventeen properties in
            // declaration order, then the Int mask, then the marker type; it must match
            // PersistableQrCode's primary constructor exactly or getDeclaredConstructor throws
            // NoSuchMethodException.
            val constructor: Constructor<PersistableQrCode> = PersistableQrCode::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )

            // Cached so later calls skip reflection.
            this.constructorRef = constructor

            constructor
        } else {
            localConstructor
        }.newInstance(
            field0,
            field1,
            field2,
            field3 ?: throw Util.missingProperty(
                "field3",
                "field3",
                reader
            ),
            field4 ?: throw Util.missingProperty(
                "field4",
                "field4",
                reader
            ),
            field5 ?: throw Util.missingProperty(
                "field5",
                "field5",
                reader
            ),
            field6 ?: throw Util.missingProperty(
                "field6",
                "field6",
                reader
            ),
            field7 ?: throw Util.missingProperty(
                "field7",
                "field7",
                reader
            ),
            field8 ?: throw Util.missingProperty(
                "field8",
                "field8",
                reader
            ),
            field9 ?: throw Util.missingProperty(
                "field9",
                "field9",
                reader
            ),
            field10,
            field11 ?: throw Util.missingProperty(
                "field11",
                "field11",
                reader
            ),
            field12 ?: throw Util.missingProperty(
                "field12",
                "field12",
                reader
            ),
            field13,
            field14 ?: throw Util.missingProperty(
                "field14",
                "field14",
                reader
            ),
            validFrom ?: throw Util.missingProperty(
                "validFrom",
                "validFrom",
                reader
            ),
            validTo ?: throw Util.missingProperty(
                "validTo",
                "validTo",
                reader
            ),
            mask,  /* DefaultConstructorMarker */null
        )
    }

    /**
     * Writes every property, including Int values equal to their defaults, so reading the output
     * back clears all five mask bits and reproduces the same values.
     */
    override fun toJson(writer: JsonWriter, code: PersistableQrCode?) {
        // The parameter is nullable only because of the JsonAdapter signature; a nullable value
        // must be written through nullSafe() instead.
        if (code == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("field0")
        intAdapter.toJson(writer, code.field0)
        writer.name("field1")
        intAdapter.toJson(writer, code.field1)
        writer.name("field2")
        intAdapter.toJson(writer, code.field2)
        writer.name("field3")
        stringAdapter.toJson(writer, code.field3)
        writer.name("field4")
        stringAdapter.toJson(writer, code.field4)
        writer.name("field5")
        stringAdapter.toJson(writer, code.field5)
        writer.name("field6")
        stringAdapter.toJson(writer, code.field6)
        writer.name("field7")
        stringAdapter.toJson(writer, code.field7)
        writer.name("field8")
        stringAdapter.toJson(writer, code.field8)
        writer.name("field9")
        stringAdapter.toJson(writer, code.field9)
        writer.name("field10")
        intAdapter.toJson(writer, code.field10)
        writer.name("field11")
        stringAdapter.toJson(writer, code.field11)
        writer.name("field12")
        stringAdapter.toJson(writer, code.field12)
        writer.name("field13")
        intAdapter.toJson(writer, code.field13)
        writer.name("field14")
        stringAdapter.toJson(writer, code.field14)
        writer.name("validFrom")
        stringAdapter.toJson(writer, code.validFrom)
        writer.name("validTo")
        stringAdapter.toJson(writer, code.validTo)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 equals the result's length: 21 characters for the prefix, 17 for the class
        // name and 1 for the closing parenthesis.
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("PersistableQrCode").append(')').toString()
    }
}
