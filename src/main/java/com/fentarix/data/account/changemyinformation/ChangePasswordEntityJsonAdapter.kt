/*
 * Maps ChangePasswordEntity to and from JSON with four keys; statusCode, success and data are
 * required and errors is optional. fromJson walks the object once and routes each key through the
 * Int, Boolean, String or List<String> adapter that Moshi supplied at construction, then builds
 * the entity. toJson writes the same four keys in declaration order.
 */
package com.fentarix.data.account.changemyinformation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChangePasswordEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePasswordEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "success", "data",
      "errors")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "statusCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "data")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "errors")

  /**
   * The initial capacity fits the label exactly: 21 characters for the prefix, 20 for the type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("ChangePasswordEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): ChangePasswordEntity {
    var statusCode: Int? = null
    var success: Boolean? = null
    var data: String? = null
    var errors: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
            "statusCode", reader)
        // success must be a JSON boolean; the reader rejects a quoted "true" rather than
        // converting it.
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        2 -> data = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data",
            "data", reader)
        3 -> errors = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangePasswordEntity(
        statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader),
        success = success ?: throw Util.missingProperty("success", "success", reader),
        data = data ?: throw Util.missingProperty("data", "data", reader),
        errors = errors
    )
  }

  /**
   * Throws on a null value instead of writing null, so callers that need null output wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ChangePasswordEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statusCode")
    intAdapter.toJson(writer, value.statusCode)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("data")
    stringAdapter.toJson(writer, value.data)
    // value.errors may be null; whether the output then contains "errors": null depends on the
    // writer's serializeNulls setting.
    writer.name("errors")
    nullableListOfStringAdapter.toJson(writer, value.errors)
    writer.endObject()
  }
}
