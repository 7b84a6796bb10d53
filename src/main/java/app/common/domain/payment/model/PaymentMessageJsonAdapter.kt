/*
 * Moshi reads and writes PaymentMessage as a JSON object with one string field, message. fromJson
 * walks the object's names, matches each one against options by index, and builds the result only
 * after endObject.
 */
package app.common.domain.payment.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentMessageJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("PaymentMessage").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentMessage {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "message", its index in options, and -1 for any other name. A
      // repeated "message" key overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while an absent key fails below with missingProperty.
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentMessage(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe() allows
   * nulls.
   */
  override fun toJson(writer: JsonWriter, value: PaymentMessage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
