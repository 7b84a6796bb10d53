/*
 * Converts JourneyRoute to and from a JSON object with five optional string keys, handling each
 * key by hand instead of through reflection. Reading and writing both go through one shared
 * nullable string adapter, so every field accepts a JSON null or may be absent and then stays
 * null.
 */
package com.fentarix.domain.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JourneyRouteJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyRoute>() {
  /**
   * selectName returns the index of a matched key in this list, so "color" gives 1 and any other
   * key gives -1; the when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("route", "color", "textColor",
      "longName", "shortName")

  /**
   * Shared by all five fields; being nullable, it yields null for a JSON null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "route")

  override fun fromJson(reader: JsonReader): JourneyRoute {
    reader.beginObject()
    var route: String? = null
    var color: String? = null
    var textColor: String? = null
    var longName: String? = null
    var shortName: String? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> route = nullableStringAdapter.fromJson(reader)
        1 -> color = nullableStringAdapter.fromJson(reader)
        2 -> textColor = nullableStringAdapter.fromJson(reader)
        3 -> longName = nullableStringAdapter.fromJson(reader)
        4 -> shortName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JourneyRoute(
        route = route,
        color = color,
        textColor = textColor,
        longName = longName,
        shortName = shortName
    )
  }

  /**
   * Writes all five keys in a fixed order; whether a null field appears in the output follows the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: JourneyRoute?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("route")
    nullableStringAdapter.toJson(writer, value.route)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value.color)
    writer.name("textColor")
    nullableStringAdapter.toJson(writer, value.textColor)
    writer.name("longName")
    nullableStringAdapter.toJson(writer, value.longName)
    writer.name("shortName")
    nullableStringAdapter.toJson(writer, value.shortName)
    writer.endObject()
  }

  /**
   * Capacity 34 is the exact length: 21 for the prefix, 12 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("JourneyRoute").append(')')
  }
}
