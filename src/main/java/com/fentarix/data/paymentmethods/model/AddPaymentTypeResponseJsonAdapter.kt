/*
 * Reads and writes AddPaymentTypeResponse, whose token property travels under the JSON key "data".
 * Both fields are required. fromJson stores each value in a local while scanning keys and builds
 * the response only after the object closes, and toJson writes "success" then "data" through the
 * same two sub-adapters.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] generated class for [AddPaymentTypeResponse].
 */
public class AddPaymentTypeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddPaymentTypeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "success",
    "data")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val newPaymentTokenAdapter: JsonAdapter<NewPaymentToken> =
      moshi.adapter(NewPaymentToken::class.java, emptySet(), "newPaymentToken")

  override fun fromJson(reader: JsonReader): AddPaymentTypeResponse {
    reader.beginObject()
    var success: Boolean? = null
    var newPaymentToken: NewPaymentToken? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)

        // Errors name both the property and its JSON key, so a null here reports newPaymentToken
        // together with "data".
        1 ->
          newPaymentToken = newPaymentTokenAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("newPaymentToken", "data", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddPaymentTypeResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        newPaymentToken = newPaymentToken ?: throw Util.missingProperty("newPaymentToken", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AddPaymentTypeResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    // The property is written back under "data", not its Kotlin name, so the output can be read
    // again by fromJson.
    writer.name("data")
    newPaymentTokenAdapter.toJson(writer, value.newPaymentToken)
    writer.endObject()
  }

  /**
   * 44 is the exact length: 21 prefix characters, 22 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("AddPaymentTypeResponse").append(')')
  }
}
