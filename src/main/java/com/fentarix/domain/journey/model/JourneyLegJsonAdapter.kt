/*
 * Converts JourneyLeg to and from a JSON object with Moshi. Times, locations, mode, route and the
 * stop and segment lists go to adapters from the same Moshi instance. fromJson reads the thirteen
 * names in any order into nullable locals, skips unknown names, and builds the leg after the
 * object ends. startTime, startPoint, endTime, endPoint, transportMode, duration, distance and
 * tripId are required and throw when missing or null. platform, line, headSign, stops and segments
 * may be absent or null. toJson writes all thirteen names in options order and rejects a null leg.
 */
package com.fentarix.domain.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class JourneyLegJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyLeg>() {
  /**
   * Position in this list is the selectName result used in fromJson's when, so tripId is 10 and
   * segments is 12. Changing the order means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startTime", "startPoint",
      "endTime", "endPoint", "transportMode", "duration", "distance", "platform", "line",
      "headSign", "tripId", "stops", "segments")

  /**
   * Used for both startTime and endTime. The text format of these times is whatever the
   * LocalDateTime adapter available to this Moshi instance reads and writes; nothing here parses
   * dates.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java, emptySet(),
      "startTime")

  private val journeyLocationAdapter: JsonAdapter<JourneyLocation> = moshi.adapter(JourneyLocation::class.java, emptySet(),
      "startPoint")

  /**
   * Unless the Moshi instance supplies its own, Moshi's built-in enum adapter matches JourneyMode
   * constant names such as BUS. A name not in the enum throws instead of giving null.
   */
  private val journeyModeAdapter: JsonAdapter<JourneyMode> = moshi.adapter(JourneyMode::class.java, emptySet(),
      "transportMode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "duration")

  /**
   * javaObjectType asks for the boxed Integer adapter, which accepts JSON null. So platform can be
   * null, while duration and distance, read through intAdapter, cannot.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "platform")

  private val nullableJourneyRouteAdapter: JsonAdapter<JourneyRoute?> = moshi.adapter(JourneyRoute::class.java, emptySet(),
      "line")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "headSign")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tripId")

  /**
   * A null or missing stops list stays null rather than becoming an empty list; the same holds for
   * segments.
   */
  private val nullableListOfJourneyLocationAdapter: JsonAdapter<List<JourneyLocation>?> = moshi.adapter(Types.newParameterizedType(List::class.java, JourneyLocation::class.java), emptySet(),
      "stops")

  private val nullableListOfJourneySegmentAdapter: JsonAdapter<List<JourneySegment>?> = moshi.adapter(Types.newParameterizedType(List::class.java, JourneySegment::class.java), emptySet(),
      "segments")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("JourneyLeg").append(')')
  }

  override fun fromJson(reader: JsonReader): JourneyLeg {
    var startTime: LocalDateTime? = null
    var startPoint: JourneyLocation? = null
    var endTime: LocalDateTime? = null
    var endPoint: JourneyLocation? = null
    var transportMode: JourneyMode? = null
    var duration: Int? = null
    var distance: Int? = null
    var platform: Int? = null
    var line: JourneyRoute? = null
    var headSign: String? = null
    var tripId: String? = null
    var stops: List<JourneyLocation>? = null
    var segments: List<JourneySegment>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> startTime = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
            "startTime", reader)
        1 -> startPoint = journeyLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startPoint",
            "startPoint", reader)
        2 -> endTime = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
            "endTime", reader)
        3 -> endPoint = journeyLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endPoint",
            "endPoint", reader)
        4 -> transportMode = journeyModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transportMode",
            "transportMode", reader)
        // The Int adapter reads through JsonReader.nextInt, which throws for a number that is not
        // exactly an Int, such as 2.5, as well as for null.
        5 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        6 -> distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
            "distance", reader)
        7 -> platform = nullableIntAdapter.fromJson(reader)
        8 -> line = nullableJourneyRouteAdapter.fromJson(reader)
        9 -> headSign = nullableStringAdapter.fromJson(reader)
        10 -> tripId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tripId",
            "tripId", reader)
        11 -> stops = nullableListOfJourneyLocationAdapter.fromJson(reader)
        12 -> segments = nullableListOfJourneySegmentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked here in parameter order, so an object lacking both endTime and
    // tripId reports endTime. A leg with only the eight required names gives null for platform,
    // line, headSign, stops and segments.
    return JourneyLeg(
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        startPoint = startPoint ?: throw Util.missingProperty("startPoint", "startPoint", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        endPoint = endPoint ?: throw Util.missingProperty("endPoint", "endPoint", reader),
        transportMode = transportMode ?: throw Util.missingProperty("transportMode", "transportMode", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        platform = platform,
        line = line,
        headSign = headSign,
        tripId = tripId ?: throw Util.missingProperty("tripId", "tripId", reader),
        stops = stops,
        segments = segments
    )
  }

  override fun toJson(writer: JsonWriter, value: JourneyLeg?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTime")
    localDateTimeAdapter.toJson(writer, value.startTime)
    writer.name("startPoint")
    journeyLocationAdapter.toJson(writer, value.startPoint)
    writer.name("endTime")
    localDateTimeAdapter.toJson(writer, value.endTime)
    writer.name("endPoint")
    journeyLocationAdapter.toJson(writer, value.endPoint)
    writer.name("transportMode")
    journeyModeAdapter.toJson(writer, value.transportMode)
    writer.name("duration")
    intAdapter.toJson(writer, value.duration)
    writer.name("distance")
    intAdapter.toJson(writer, value.distance)
    writer.name("platform")
    // Null optionals are handed to the writer. With Moshi's default of serializeNulls off,
    // JsonWriter drops both the name and the null, so a leg without a platform is written with no
    // platform key.
    nullableIntAdapter.toJson(writer, value.platform)
    writer.name("line")
    nullableJourneyRouteAdapter.toJson(writer, value.line)
    writer.name("headSign")
    nullableStringAdapter.toJson(writer, value.headSign)
    writer.name("tripId")
    stringAdapter.toJson(writer, value.tripId)
    writer.name("stops")
    nullableListOfJourneyLocationAdapter.toJson(writer, value.stops)
    writer.name("segments")
    nullableListOfJourneySegmentAdapter.toJson(writer, value.segments)
    writer.endObject()
  }
}
