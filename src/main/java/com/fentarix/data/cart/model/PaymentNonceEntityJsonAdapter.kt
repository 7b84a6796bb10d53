/*
 * Reads and writes PaymentNonceEntity as a one-key JSON object holding nonce, with Moshi. The key
 * is required and may not be null.
 */
package com.fentarix.data.cart.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentNonceEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentNonceEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nonce")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nonce")

  /**
   * 40 is 21 for the prefix, plus 18 for "PaymentNonceEntity", plus 1 for ")".
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("PaymentNonceEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentNonceEntity {
    var nonce: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here at the key, while absence fails later through
        // missingProperty.
        0 -> nonce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonce",
            "nonce", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Other keys in the nonce object are skipped along with their values, so extra fields in
          // the input do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentNonceEntity(
        nonce = nonce ?: throw Util.missingProperty("nonce", "nonce", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PaymentNonceEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nonce")
    stringAdapter.toJson(writer, value.nonce)
    writer.endObject()
  }
}
