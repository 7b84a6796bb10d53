/*
 * Converts AwsStopResponse to and from a two-key JSON object through Moshi. Both version and url
 * are required, so reading fails on a missing key or a null value, and unknown keys are skipped.
 */
package com.fentarix.data.init

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AwsStopResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AwsStopResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version", "url")

  /**
   * Shared by version and url; only the label in Moshi's error messages comes from version.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  /**
   * 37 = 21 for the prefix, 15 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("AwsStopResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AwsStopResponse {
    var version: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
            "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required value is checked only after endObject, so a missing key is reported with the
    // reader positioned after the object.
    return AwsStopResponse(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AwsStopResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
