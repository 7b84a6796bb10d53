/*
 * Converts JourneySegment to and from a JSON object, reading keys in any order into local nullable
 * holders and building the segment once the object ends. Five fields are required and only
 * streetName may be null or absent. A required key that is present with a JSON null fails at once
 * with an unexpected-null error, while a required key that never appears fails after the loop with
 * a missing-property error. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package com.fentarix.domain.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JourneySegmentJsonAdapter(moshi: Moshi) : JsonAdapter<JourneySegment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description", "startPoint",
      "endPoint", "distance", "polyline", "streetName")

  /**
   * Reused for both description and polyline; a JSON null comes back as null and is rejected by
   * the callers below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  /**
   * One adapter serves both startPoint and endPoint.
   */
  private val journeyLocationAdapter: JsonAdapter<JourneyLocation> =
      moshi.adapter(JourneyLocation::class.java, emptySet(), "startPoint")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "distance")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "streetName")

  override fun fromJson(reader: JsonReader): JourneySegment {
    reader.beginObject()
    var description: String? = null
    var startPoint: JourneyLocation? = null
    var endPoint: JourneyLocation? = null
    var distance: Int? = null
    var polyline: String? = null
    var streetName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        1 -> startPoint = journeyLocationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("startPoint", "startPoint", reader)
        2 -> endPoint = journeyLocationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("endPoint", "endPoint", reader)
        3 -> distance = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("distance", "distance", reader)
        4 -> polyline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("polyline",
            "polyline", reader)
        // Unlike the other keys, a null here is kept rather than thrown.
        5 -> streetName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so for {"description":"x","distance":5} the error names
    // startPoint, the first missing required key.
    return JourneySegment(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        startPoint = startPoint ?: throw Util.missingProperty("startPoint", "startPoint", reader),
        endPoint = endPoint ?: throw Util.missingProperty("endPoint", "endPoint", reader),
        distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        polyline = polyline ?: throw Util.missingProperty("polyline", "polyline", reader),
        streetName = streetName
    )
  }

  /**
   * Writes all six keys in a fixed order regardless of the order they were read in.
   */
  override fun toJson(writer: JsonWriter, value: JourneySegment?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("startPoint")
    journeyLocationAdapter.toJson(writer, value.startPoint)
    writer.name("endPoint")
    journeyLocationAdapter.toJson(writer, value.endPoint)
    writer.name("distance")
    intAdapter.toJson(writer, value.distance)
    writer.name("polyline")
    stringAdapter.toJson(writer, value.polyline)
    writer.name("streetName")
    nullableStringAdapter.toJson(writer, value.streetName)
    writer.endObject()
  }

  /**
   * 36 = 21 for the prefix + 14 for the type name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("JourneySegment").append(')')
  }
}
