/*
 * Converts CheckEmailBody to and from a JSON object with one required "email" string. fromJson
 * skips unknown keys and throws a JsonDataException for an explicit null right away, or for a
 * missing email after endObject. toJson writes the single key.
 */
package com.fentarix.data.account.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckEmailBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CheckEmailBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * 21 + 14 + 1 = 36, the length of the returned string.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CheckEmailBody").append(')')
  }

  override fun fromJson(reader: JsonReader): CheckEmailBody {
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "email" key overwrites the earlier value, so the last one wins.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
            "email", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckEmailBody(
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  /**
   * A null CheckEmailBody throws rather than being written; use nullSafe() to allow it.
   */
  override fun toJson(writer: JsonWriter, value: CheckEmailBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.endObject()
  }
}
