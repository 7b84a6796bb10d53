/*
 * Converts ConfirmChangeEmailBody to and from a JSON object that holds the email and code strings.
 * Both are required: an explicit null fails during the loop, and a key that never appears fails
 * when the entity is built after endObject.
 */
package com.fentarix.data.account.changemyinformation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfirmChangeEmailBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ConfirmChangeEmailBody>() {
  /**
   * Indices 0 and 1 in this list are the branch labels used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("ConfirmChangeEmailBody").append(')')
  }

  override fun fromJson(reader: JsonReader): ConfirmChangeEmailBody {
    var email: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
            "email", reader)
        // code stays a string: the string adapter reads an unquoted 4821 as "4821", so it does not
        // matter whether the sender uses a number or a string.
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConfirmChangeEmailBody(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ConfirmChangeEmailBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }
}
