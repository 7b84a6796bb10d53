/*
 * Reads and writes ForgottenPasswordCompleteBody as a JSON object with three required string keys.
 * A single String adapter, fetched once from Moshi, serves all three fields. fromJson collects the
 * values in local nullables and checks that each is present only after endObject. Key order in the
 * input therefore does not matter, and a repeated key keeps its last value.
 */
package com.fentarix.data.account.forgottenpassword

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForgottenPasswordCompleteBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ForgottenPasswordCompleteBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "code", "password")

  /**
   * The same adapter also reads and writes code and password; the "email" argument is just the
   * name given to the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * 21 + 29 + 1 = 51, the length of the returned string.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("ForgottenPasswordCompleteBody").append(')')
  }

  override fun fromJson(reader: JsonReader): ForgottenPasswordCompleteBody {
    var email: String? = null
    var code: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
            "email", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "code", reader)
        // A JSON null for password fails here at once with a JsonDataException, while an absent
        // password fails later, in the constructor call.
        2 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ForgottenPasswordCompleteBody(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ForgottenPasswordCompleteBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.endObject()
  }
}
