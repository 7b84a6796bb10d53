/*
 * Converts JourneyLocation to and from a JSON object with Moshi. fromJson collects the seven
 * fields in any order, skips unknown names, and builds the location once the object ends. name and
 * location are required and throw when missing or null, while stopId and the four times stay null
 * when absent. toJson writes the fields in options order, passing location through the LatLng
 * adapter and every time through one shared LocalDateTime adapter.
 */
package com.fentarix.domain.journey.model

import com.fentarix.domain.common.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class JourneyLocationJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyLocation>() {
  /**
   * Indices 3 to 6 are the four times. Each maps to its own variable in fromJson's when, though
   * all four use the same adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "location", "stopId",
      "scheduledArrival", "expectedArrival", "scheduledDeparture", "expectedDeparture")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * location is read as a nested value by the LatLng adapter from this Moshi instance, which
   * decides its field layout.
   */
  private val latLngAdapter: JsonAdapter<LatLng> = moshi.adapter(LatLng::class.java, emptySet(),
      "location")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "stopId")

  /**
   * Typed nullable, so a JSON null time comes back as null. The four arrival and departure times
   * all go through this one adapter.
   */
  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "scheduledArrival")

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("JourneyLocation").append(')')
  }

  override fun fromJson(reader: JsonReader): JourneyLocation {
    var name: String? = null
    var location: LatLng? = null
    var stopId: String? = null
    var scheduledArrival: LocalDateTime? = null
    var expectedArrival: LocalDateTime? = null
    var scheduledDeparture: LocalDateTime? = null
    var expectedDeparture: LocalDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // name has to be a JSON string. Null throws here at once, and a missing name throws after
        // the loop.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> location = latLngAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        2 -> stopId = nullableStringAdapter.fromJson(reader)
        3 -> scheduledArrival = nullableLocalDateTimeAdapter.fromJson(reader)
        4 -> expectedArrival = nullableLocalDateTimeAdapter.fromJson(reader)
        5 -> scheduledDeparture = nullableLocalDateTimeAdapter.fromJson(reader)
        6 -> expectedDeparture = nullableLocalDateTimeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input with only name and location gives a JourneyLocation whose stopId and four times are
    // all null.
    return JourneyLocation(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        location = location ?: throw Util.missingProperty("location", "location", reader),
        stopId = stopId,
        scheduledArrival = scheduledArrival,
        expectedArrival = expectedArrival,
        scheduledDeparture = scheduledDeparture,
        expectedDeparture = expectedDeparture
    )
  }

  /**
   * Rejects a null value; callers that write nullable locations need nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: JourneyLocation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("location")
    latLngAdapter.toJson(writer, value.location)
    writer.name("stopId")
    nullableStringAdapter.toJson(writer, value.stopId)
    writer.name("scheduledArrival")
    nullableLocalDateTimeAdapter.toJson(writer, value.scheduledArrival)
    writer.name("expectedArrival")
    nullableLocalDateTimeAdapter.toJson(writer, value.expectedArrival)
    writer.name("scheduledDeparture")
    nullableLocalDateTimeAdapter.toJson(writer, value.scheduledDeparture)
    writer.name("expectedDeparture")
    nullableLocalDateTimeAdapter.toJson(writer, value.expectedDeparture)
    writer.endObject()
  }
}
