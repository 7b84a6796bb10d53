/*
 * Decodes and encodes CheckEmailResponse: a required success flag, an optional RecipientEntity and
 * an optional message. The data object is handed to Moshi's adapter for RecipientEntity, so any
 * rules of that type apply during this read. Nothing here links the fields, so success false with
 * non-null data, or the reverse, is read without complaint.
 */
package com.fentarix.data.account.user

import com.fentarix.data.wallet.model.RecipientEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckEmailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CheckEmailResponse>() {
  /**
   * The option order success, data, message gives indices 0, 1 and 2, which the when branches use
   * and which toJson follows when writing.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableRecipientEntityAdapter: JsonAdapter<RecipientEntity?> = moshi.adapter(RecipientEntity::class.java, emptySet(),
      "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * 21 + 18 + 1 = 40, the length of the returned string.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("CheckEmailResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CheckEmailResponse {
    var success: Boolean? = null
    var data: RecipientEntity? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        // A JSON null and a missing "data" key both leave data null, and the two cases look the
        // same to callers.
        1 -> data = nullableRecipientEntityAdapter.fromJson(reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only success is required: {"success": false} yields data and message null.
    return CheckEmailResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        data = data,
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value: CheckEmailResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("data")
    nullableRecipientEntityAdapter.toJson(writer, value.data)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
