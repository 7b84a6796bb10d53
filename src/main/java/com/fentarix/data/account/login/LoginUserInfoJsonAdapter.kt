/*
 * Maps LoginUserInfo to and from JSON, with activated required and token and userId optional. Each
 * key found is decoded by the adapter for its type, and unknown keys are skipped. After the object
 * closes, only activated is checked for presence, so {"activated": true} on its own yields an
 * object whose token and userId are null.
 */
package com.fentarix.data.account.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LoginUserInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("activated", "token", "userId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "activated")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null comes back as
   * null; Int::class.java would request the primitive adapter, which rejects null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "userId")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("LoginUserInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): LoginUserInfo {
    var activated: Boolean? = null
    var token: String? = null
    var userId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> activated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activated",
            "activated", reader)
        1 -> token = nullableStringAdapter.fromJson(reader)
        2 -> userId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginUserInfo(
        activated = activated ?: throw Util.missingProperty("activated", "activated", reader),
        token = token,
        userId = userId
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginUserInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activated")
    booleanAdapter.toJson(writer, value.activated)
    writer.name("token")
    // With a null token, the writer drops the "token" name along with the null unless
    // serializeNulls is on, so the key is absent rather than null.
    nullableStringAdapter.toJson(writer, value.token)
    writer.name("userId")
    nullableIntAdapter.toJson(writer, value.userId)
    writer.endObject()
  }
}
