/*
 * Reads and writes ChangePasswordBody as a JSON object with the keys currentPassword and
 * newPassword, both non-null strings. One string adapter serves both keys. fromJson fills the
 * locals in whatever order the keys arrive and checks for absent keys only after endObject.
 */
package com.fentarix.data.account.changemyinformation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePasswordBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePasswordBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("currentPassword", "newPassword")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currentPassword")

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ChangePasswordBody").append(')')
  }

  override fun fromJson(reader: JsonReader): ChangePasswordBody {
    var currentPassword: String? = null
    var newPassword: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key given twice keeps its last value, because each match simply reassigns the local.
        0 -> currentPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPassword",
            "currentPassword", reader)
        1 -> newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword",
            "newPassword", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws here, after the object is fully read, and unknown keys have already
    // been skipped; so {"currentPassword":"a","x":1} fails only because newPassword is missing.
    return ChangePasswordBody(
        currentPassword = currentPassword ?: throw Util.missingProperty("currentPassword", "currentPassword", reader),
        newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword", reader)
    )
  }

  /**
   * A null value throws at once rather than being written as null.
   */
  override fun toJson(writer: JsonWriter, value: ChangePasswordBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentPassword")
    stringAdapter.toJson(writer, value.currentPassword)
    writer.name("newPassword")
    stringAdapter.toJson(writer, value.newPassword)
    writer.endObject()
  }
}
