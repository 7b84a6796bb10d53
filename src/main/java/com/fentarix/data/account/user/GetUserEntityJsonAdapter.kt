/*
 * Decodes and encodes GetUserEntity, where statusCode, success and data are all required. data is
 * read by Moshi's adapter for UserEntity, so a reply whose data lacks any required user field
 * fails the whole read, not just that field. A reply with "data": null fails too; this envelope
 * has no nullable path for the user.
 */
package com.fentarix.data.account.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetUserEntityJsonAdapter(moshi: Moshi) : JsonAdapter<GetUserEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "success", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "statusCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val userEntityAdapter: JsonAdapter<UserEntity> = moshi.adapter(UserEntity::class.java, emptySet(),
      "data")

  /**
   * 21 + 13 + 1 = 35, the length of the returned string.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("GetUserEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): GetUserEntity {
    var statusCode: Int? = null
    var success: Boolean? = null
    var data: UserEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
            "statusCode", reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        // Unlike the nullable payloads in the other envelopes, data must be present: an explicit
        // null throws a JsonDataException that names data.
        2 -> data = userEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so when statusCode and data are both missing, the error names
    // statusCode.
    return GetUserEntity(
        statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader),
        success = success ?: throw Util.missingProperty("success", "success", reader),
        data = data ?: throw Util.missingProperty("data", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetUserEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statusCode")
    intAdapter.toJson(writer, value.statusCode)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("data")
    // The nested user object is written by the same adapter that reads it.
    userEntityAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
