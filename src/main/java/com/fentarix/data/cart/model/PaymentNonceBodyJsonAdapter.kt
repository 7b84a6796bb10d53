/*
 * Converts PaymentNonceBody, a single paymentMethodToken string, to and from a JSON object with
 * Moshi, ignoring any other key when reading.
 */
package com.fentarix.data.cart.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentNonceBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentNonceBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentMethodToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paymentMethodToken")

  /**
   * 38 is 21 for "GeneratedJsonAdapter(", plus 16 for the class name, plus 1 for ")".
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("PaymentNonceBody").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentNonceBody {
    var paymentMethodToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull here, while a body without the key reaches
        // missingProperty after endObject.
        0 -> paymentMethodToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethodToken",
            "paymentMethodToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentNonceBody(
        paymentMethodToken = paymentMethodToken ?: throw Util.missingProperty("paymentMethodToken", "paymentMethodToken", reader)
    )
  }

  /**
   * The output always has the one paymentMethodToken key. A null value throws instead of writing
   * JSON null unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: PaymentNonceBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentMethodToken")
    stringAdapter.toJson(writer, value.paymentMethodToken)
    writer.endObject()
  }
}
