/*
 * Converts SignUpActivateBody to and from a JSON object with a single required "code" string.
 * Unknown keys are skipped, and a repeated "code" keeps its last value. {} fails after endObject
 * because code is missing.
 */
package com.fentarix.data.account.signupactivate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignUpActivateBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpActivateBody>() {
  /**
   * With only one option, selectName returns 0 for "code" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * 21 + 18 + 1 = 40, the length of the returned string.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("SignUpActivateBody").append(')')
  }

  override fun fromJson(reader: JsonReader): SignUpActivateBody {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SignUpActivateBody(
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  /**
   * A null value is rejected rather than written; an adapter wrapped with nullSafe() writes JSON
   * null instead.
   */
  override fun toJson(writer: JsonWriter, value: SignUpActivateBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }
}
