/*
 * Decodes and encodes SignUpActivateEntity: a required success flag, an optional message and an
 * optional nested LoginUserInfo. The data object is delegated to Moshi's adapter for
 * LoginUserInfo, so that type's own rules apply inside it: activated must be present, while token
 * and userId may be missing. A reply of {"success": false} on its own is accepted, with message
 * and data null.
 */
package com.fentarix.data.account.signupactivate

import com.fentarix.data.account.login.LoginUserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignUpActivateEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpActivateEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * The type is nullable, so data may be absent or null, but a data object that lacks activated
   * still fails the whole read.
   */
  private val nullableLoginUserInfoAdapter: JsonAdapter<LoginUserInfo?> = moshi.adapter(LoginUserInfo::class.java, emptySet(),
      "data")

  /**
   * 21 + 20 + 1 = 42, the length of the returned string.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("SignUpActivateEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): SignUpActivateEntity {
    var success: Boolean? = null
    var message: String? = null
    var data: LoginUserInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> data = nullableLoginUserInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only success is checked here; message and data pass through as read and are null when
    // absent.
    return SignUpActivateEntity(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        message = message,
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: SignUpActivateEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("data")
    nullableLoginUserInfoAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
