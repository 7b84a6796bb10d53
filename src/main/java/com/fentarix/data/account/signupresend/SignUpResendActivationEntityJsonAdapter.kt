/*
 * Converts SignUpResendActivationEntity to and from JSON with a required success flag and an
 * optional message. fromJson reads keys in any order, skips unknown ones, then throws if success
 * is missing. toJson writes success first and then message.
 */
package com.fentarix.data.account.signupresend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignUpResendActivationEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpResendActivationEntity>() {
  /**
   * selectName maps "success" to 0 and "message" to 1; any other key, matched exactly, gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * 21 + 28 + 1 = 50, the length of the returned string.
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("SignUpResendActivationEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): SignUpResendActivationEntity {
    var success: Boolean? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        // An explicit null and a missing key both leave message null.
        1 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SignUpResendActivationEntity(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value: SignUpResendActivationEntity?) {
    if (value == null) {
      // A null value is rejected rather than written; an adapter wrapped with nullSafe() writes
      // JSON null instead.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
