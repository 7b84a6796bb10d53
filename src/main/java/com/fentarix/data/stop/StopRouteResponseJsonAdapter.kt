/*
 * Reads and writes StopRouteResponse as a JSON object whose only used key, content, is handed to
 * Moshi's adapter for RouteContent. fromJson skips other keys and throws if content is absent or
 * null. toJson writes the one key.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StopRouteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StopRouteResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val routeContentAdapter: JsonAdapter<RouteContent> = moshi.adapter(RouteContent::class.java, emptySet(),
      "content")

  /**
   * Capacity 39 is exactly 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("StopRouteResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): StopRouteResponse {
    var content: RouteContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If content appears twice, both objects are fully parsed and the second replaces the
        // first.
        0 -> content = routeContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after endObject, so the reader has consumed the whole object first.
    return StopRouteResponse(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: StopRouteResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    routeContentAdapter.toJson(writer, value.content)
    writer.endObject()
  }
}
