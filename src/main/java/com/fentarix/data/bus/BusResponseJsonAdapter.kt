/*
 * Reads and writes the bean BusResponse with Moshi. fromJson calls a setter as soon as each known
 * key is read, and toJson writes success, errors, buses and statusCode through the bean's getters
 * in that order.
 */
package com.fentarix.data.bus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * BusResponse is a Java bean: it is built empty and filled through its setters, so a field missing
 * from the JSON keeps its Java default.
 */
class BusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BusResponse>() {
  /**
   * The index selectName returns for a name is its place in this list, and that index picks the
   * setter in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "errors", "buses",
      "statusCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "errors")

  /**
   * List elements are decoded by the adapter Moshi resolves for BusEntity, and an exception from
   * any element propagates out of fromJson.
   */
  private val nullableListOfBusEntityAdapter: JsonAdapter<List<BusEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BusEntity::class.java), emptySet(),
          "buses")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "statusCode")

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("BusResponse").append(')')
  }

  /**
   * A key repeated in the JSON calls its setter twice, so the last value wins. If decoding throws
   * partway, the half-filled result is never returned.
   */
  override fun fromJson(reader: JsonReader): BusResponse {
    val result = BusResponse()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // success and statusCode accept a missing key but not an explicit JSON null, which throws
        // unexpectedNull.
        0 -> result.setSuccess(booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "success", "success", reader))
        // errors and buses are passed to their setters even when the JSON value is null.
        1 -> result.setErrors(nullableListOfStringAdapter.fromJson(reader))
        2 -> result.setBuses(nullableListOfBusEntityAdapter.fromJson(reader))
        3 -> result.setStatusCode(intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "statusCode", "statusCode", reader))
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return result
  }

  override fun toJson(writer: JsonWriter, value: BusResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.isSuccess())
    writer.name("errors")
    nullableListOfStringAdapter.toJson(writer, value.getErrors())
    writer.name("buses")
    nullableListOfBusEntityAdapter.toJson(writer, value.getBuses())
    writer.name("statusCode")
    intAdapter.toJson(writer, value.getStatusCode())
    writer.endObject()
  }
}
