/*
 * Converts PaymentNonceResponse to and from JSON with Moshi, handing the nested paymentNonce
 * object to Moshi's PaymentNonceEntity adapter within the same pass over the reader. Both success
 * and paymentNonce must be present and non-null, or fromJson throws.
 */
package com.fentarix.data.cart.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentNonceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentNonceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "paymentNonce")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val paymentNonceEntityAdapter: JsonAdapter<PaymentNonceEntity> = moshi.adapter(PaymentNonceEntity::class.java, emptySet(),
      "paymentNonce")

  /**
   * 42 is 21 for the prefix, plus 20 for "PaymentNonceResponse", plus 1 for ")".
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("PaymentNonceResponse").append(')')
  }

  /**
   * A reply with success false still parses, but it still needs a paymentNonce object, since that
   * field is required too.
   */
  override fun fromJson(reader: JsonReader): PaymentNonceResponse {
    var success: Boolean? = null
    var paymentNonce: PaymentNonceEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        // Whatever the nested adapter throws, such as for a missing nonce, propagates out of this
        // call.
        1 -> paymentNonce = paymentNonceEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentNonce",
            "paymentNonce", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentNonceResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        paymentNonce = paymentNonce ?: throw Util.missingProperty("paymentNonce", "paymentNonce", reader)
    )
  }

  /**
   * Writes success and then the nested object, so the output has the same two keys fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value: PaymentNonceResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("paymentNonce")
    paymentNonceEntityAdapter.toJson(writer, value.paymentNonce)
    writer.endObject()
  }
}
