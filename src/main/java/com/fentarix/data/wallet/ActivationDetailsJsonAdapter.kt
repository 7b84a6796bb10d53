/*
 * Converts ActivationDetails to and from a JSON object with activatedAt, expiryDate and qrCodes.
 * Both dates go through the LocalDateTime adapter from the Moshi instance, and the codes go
 * through a List<PersistableQrCode> adapter. fromJson keeps each field in a nullable local until
 * the object closes, so keys may come in any order and unknown keys are skipped. It then enforces
 * that expiryDate and qrCodes are present. toJson always writes all three names.
 */
package com.fentarix.data.wallet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class ActivationDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<ActivationDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("activatedAt", "expiryDate",
        "qrCodes")

    // Dates go through the LocalDateTime adapter the Moshi instance was built with.
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "activatedAt")

    /**
     * This is the same LocalDateTime lookup as above. Non-null is enforced by the checks in
     * fromJson, not by the adapter.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "expiryDate")

    private val listOfPersistableQrCodeAdapter: JsonAdapter<List<PersistableQrCode>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PersistableQrCode::class.java),
            emptySet(), "qrCodes")

    override fun fromJson(reader: JsonReader): ActivationDetails {
        var activatedAt: LocalDateTime? = null
        var expiryDate: LocalDateTime? = null
        var qrCodes: List<PersistableQrCode>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // activatedAt may be null or absent, and both leave it null.
                0 -> activatedAt = nullableLocalDateTimeAdapter.fromJson(reader)
                // An explicit null fails here as unexpectedNull. An absent key fails later, at
                // construction, as missingProperty.
                1 -> expiryDate = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "expiryDate", "expiryDate", reader)
                2 -> qrCodes = listOfPersistableQrCodeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("qrCodes", "qrCodes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so a payload missing both expiryDate and
        // qrCodes reports expiryDate.
        return ActivationDetails(
            activatedAt = activatedAt,
            expiryDate = expiryDate ?: throw Util.missingProperty("expiryDate", "expiryDate", reader),
            qrCodes = qrCodes ?: throw Util.missingProperty("qrCodes", "qrCodes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ActivationDetails?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activatedAt")
        nullableLocalDateTimeAdapter.toJson(writer, value.activatedAt)
        writer.name("expiryDate")
        localDateTimeAdapter.toJson(writer, value.expiryDate)
        writer.name("qrCodes")
        listOfPersistableQrCodeAdapter.toJson(writer, value.qrCodes)
        writer.endObject()
    }

    /**
     * Capacity 39 is 21 for "GeneratedJsonAdapter(" plus 17 for "ActivationDetails" plus 1 for
     * ")".
     */
    override fun toString(): String =
        StringBuilder(39).append("GeneratedJsonAdapter(").append("ActivationDetails").append(')')
            .toString()
}
