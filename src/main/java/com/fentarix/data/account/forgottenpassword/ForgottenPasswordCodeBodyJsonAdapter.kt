/*
 * Converts ForgottenPasswordCodeBody to and from a JSON object with "email" and "code" keys.
 * fromJson matches each key against options and stores its value in a local nullable. It builds
 * the object only after the closing brace, so key order in the input does not matter, and a
 * missing key is reported only once the whole object has been read. toJson writes both keys in a
 * fixed order.
 */
package com.fentarix.data.account.forgottenpassword

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForgottenPasswordCodeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ForgottenPasswordCodeBody>() {
  /**
   * selectName returns a key's index in this list, 0 for "email" and 1 for "code", and the when
   * branches rely on those numbers, so reordering this list means reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * The capacity 47 is the exact length of "GeneratedJsonAdapter(ForgottenPasswordCodeBody)": 21 +
   * 25 + 1.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("ForgottenPasswordCodeBody").append(')')
  }

  override fun fromJson(reader: JsonReader): ForgottenPasswordCodeBody {
    var email: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
            "email", reader)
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
    return ForgottenPasswordCodeBody(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ForgottenPasswordCodeBody?) {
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
