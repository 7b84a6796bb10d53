/*
 * Reads and writes AddPaymentBody as a JSON object of three strings, all required. One string
 * sub-adapter from Moshi serves every field in both directions. fromJson collects values into
 * locals while scanning keys and checks presence after the object closes, and toJson writes the
 * three keys in table order.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] generated class for [AddPaymentBody].
 */
public class AddPaymentBodyJsonAdapter(moshi: Moshi) : JsonAdapter<AddPaymentBody>() {
  /**
   * Positions 0 to 2 in this list are the numbers fromJson branches on, so their order matters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "paymentMethodNonce",
    "deviceData",
    "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paymentMethodNonce")

  override fun fromJson(reader: JsonReader): AddPaymentBody {
    reader.beginObject()
    var paymentMethodNonce: String? = null
    var deviceData: String? = null
    var type: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value fails immediately with unexpectedNull, while a key that never appears fails
        // after the loop with missingProperty; a repeated key keeps the last value.
        0 ->
          paymentMethodNonce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "paymentMethodNonce", "paymentMethodNonce", reader)

        1 ->
          deviceData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceData",
              "deviceData", reader)

        2 ->
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddPaymentBody(
        paymentMethodNonce = paymentMethodNonce ?: throw Util.missingProperty("paymentMethodNonce",
            "paymentMethodNonce", reader),
        deviceData = deviceData ?: throw Util.missingProperty("deviceData", "deviceData", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AddPaymentBody?) {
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

  /**
   * Capacity 36 is the exact length: 21 for the prefix, 14 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("AddPaymentBody").append(')')
  }
}
