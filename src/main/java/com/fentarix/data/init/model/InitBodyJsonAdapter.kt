/*
 * Converts the InitBody request body to and from JSON through Moshi. userAgent and dimensions are
 * required, and reading throws when either is absent or null. lastUpdated may be absent or null
 * and then stays null. Keys can come in any order, and unknown ones are skipped.
 */
package com.fentarix.data.init.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InitBodyJsonAdapter(moshi: Moshi) : JsonAdapter<InitBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userAgent", "lastUpdated",
      "dimensions")

  /**
   * Shared by userAgent and dimensions, both of which reject null in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userAgent")

  /**
   * Used only for lastUpdated, the one property whose JSON null is kept as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "lastUpdated")

  /**
   * 30 = 21-character prefix + 8 for InitBody + 1.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("InitBody").append(')')
  }

  override fun fromJson(reader: JsonReader): InitBody {
    var userAgent: String? = null
    var lastUpdated: String? = null
    var dimensions: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userAgent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAgent",
            "userAgent", reader)
        1 -> lastUpdated = nullableStringAdapter.fromJson(reader)
        2 -> dimensions = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dimensions",
            "dimensions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InitBody(
        userAgent = userAgent ?: throw Util.missingProperty("userAgent", "userAgent", reader),
        lastUpdated = lastUpdated,
        dimensions = dimensions ?: throw Util.missingProperty("dimensions", "dimensions", reader)
    )
  }

  /**
   * All three names are written, in the order userAgent, lastUpdated, dimensions; an unset
   * lastUpdated goes out as a JSON null, subject to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: InitBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userAgent")
    stringAdapter.toJson(writer, value.userAgent)
    writer.name("lastUpdated")
    nullableStringAdapter.toJson(writer, value.lastUpdated)
    writer.name("dimensions")
    stringAdapter.toJson(writer, value.dimensions)
    writer.endObject()
  }
}
