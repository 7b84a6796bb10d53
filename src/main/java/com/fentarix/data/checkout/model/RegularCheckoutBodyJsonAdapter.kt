/*
 * Converts RegularCheckoutBody to and from a JSON object with the keys paymentMethodToken,
 * paymentMethodNonce and deviceData. The first two go through a nullable String adapter, so a
 * missing or null value yields null. deviceData goes through a non-null adapter and fails when it
 * is null or absent. Unknown keys are skipped, and toJson passes all three names to the writer in
 * a fixed order.
 */
package com.fentarix.data.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegularCheckoutBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegularCheckoutBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethodToken",
            "paymentMethodNonce", "deviceData")

    /**
     * Both adapters wrap String; the nullable one serves the two optional fields so that JSON null
     * is accepted there.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "paymentMethodToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "deviceData")

    override fun fromJson(reader: JsonReader): RegularCheckoutBody {
        var paymentMethodToken: String? = null
        var paymentMethodNonce: String? = null
        var deviceData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Neither token nor nonce is required, so an object missing both still parses and
                // leaves both null.
                0 -> paymentMethodToken = nullableStringAdapter.fromJson(reader)
                1 -> paymentMethodNonce = nullableStringAdapter.fromJson(reader)
                2 -> deviceData = stringAdapter.fromJson(reader) ?: throw
	                    Util.unexpectedNull("deviceData", "deviceData", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only deviceData is checked for absence; for example {"deviceData":"x"} gives an object
        // with a null token and a null nonce.
        return RegularCheckoutBody(
                paymentMethodToken = paymentMethodToken,
                paymentMethodNonce = paymentMethodNonce,
                deviceData = deviceData ?: throw Util.missingProperty("deviceData", "deviceData",
	                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RegularCheckoutBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethodToken")
        nullableStringAdapter.toJson(writer, value.paymentMethodToken)
        writer.name("paymentMethodNonce")
        nullableStringAdapter.toJson(writer, value.paymentMethodNonce)
        writer.name("deviceData")
        stringAdapter.toJson(writer, value.deviceData)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RegularCheckoutBody").append(')')
    }
}
