/*
 * Reads and writes DeletePaymentBody as a JSON object with two required strings, token and
 * deviceData, through one shared string sub-adapter. fromJson keeps each value in a local while
 * scanning keys, ignores unknown keys, and checks that both were present only after the object
 * closes. toJson writes them in table order.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] generated class for [DeletePaymentBody].
 */
public class DeletePaymentBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DeletePaymentBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "token",
    "deviceData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun fromJson(reader: JsonReader): DeletePaymentBody {
    reader.beginObject()
    var token: String? = null
    var deviceData: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is "token" and 1 is "deviceData", matching the option list; a JSON null for
        // either fails here rather than when the object is built.
        0 ->
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)

        1 ->
          deviceData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceData",
              "deviceData", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeletePaymentBody(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        deviceData = deviceData ?: throw Util.missingProperty("deviceData", "deviceData", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DeletePaymentBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("deviceData")
    stringAdapter.toJson(writer, value.deviceData)
    writer.endObject()
  }

  /**
   * 39 equals the output length: 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("DeletePaymentBody").append(')')
  }
}
