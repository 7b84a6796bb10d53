/*
 * Converts ConfigEntity to and from JSON, using one nullable String adapter for both URL
 * properties. Nothing is required, so an empty object {} reads as ConfigEntity(null, null), and no
 * Util helper is needed.
 */
package com.fentarix.data.init.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigEntity>() {
  /**
   * Index 0 is s3bucketUrl and index 1 is bucketUrl in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("s3bucketUrl", "bucketUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "s3bucketUrl")

  /**
   * 34 = 21-character prefix + 12 for the class name + 1.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ConfigEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): ConfigEntity {
    var s3bucketUrl: String? = null
    var bucketUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> s3bucketUrl = nullableStringAdapter.fromJson(reader)
        1 -> bucketUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConfigEntity(
        s3bucketUrl = s3bucketUrl,
        bucketUrl = bucketUrl
    )
  }

  /**
   * Null URLs are passed to the writer as JSON nulls, which it keeps or drops according to its
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ConfigEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("s3bucketUrl")
    nullableStringAdapter.toJson(writer, value.s3bucketUrl)
    writer.name("bucketUrl")
    nullableStringAdapter.toJson(writer, value.bucketUrl)
    writer.endObject()
  }
}
