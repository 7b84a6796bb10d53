/*
 * Converts RouteStop to and from a thirteen-key JSON object through Moshi. Eight properties are
 * required: lineRef, direction, stopAtco, stopName, timingPoint, isDelayed, longitude and
 * latitude. fromJson throws if any of them is absent or null. delay and the four arrival and
 * departure times are optional and stay null when absent. Five shared value adapters cover all
 * thirteen properties, so each type is looked up in Moshi once per adapter instance.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class RouteStopJsonAdapter(moshi: Moshi) : JsonAdapter<RouteStop>() {
  /**
   * Positions 0 to 12 in this list are the when indexes in fromJson; adding or moving a name means
   * renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lineRef", "direction",
      "stopAtco", "stopName", "timingPoint", "isDelayed", "delay", "longitude", "latitude",
      "aimedArrivalUTC", "expectedArrivalUTC", "aimedDepartureUTC", "expectedDepartureUTC")

  /**
   * Used for all four required String properties, not only lineRef.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lineRef")

  /**
   * Primitive boolean adapter for timingPoint and isDelayed; a JSON null is refused rather than
   * read as false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "timingPoint")

  /**
   * Boxed so that a JSON null delay reads as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "delay")

  /**
   * Primitive double adapter for longitude and latitude, so neither can be null.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "longitude")

  /**
   * Resolved from the Moshi instance, so whichever LocalDateTime adapter is registered there
   * decides the accepted text; all four timestamps share it.
   */
  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(LocalDateTime::class.java, emptySet(),
      "aimedArrivalUTC")

  /**
   * 31 = 21-character prefix + 9 for RouteStop + 1.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("RouteStop").append(')')
  }

  /**
   * Example: {"lineRef":"5","direction":"out","stopAtco":"A1","stopName":"Main
   * St","timingPoint":true,"isDelayed":false,"longitude":-1.5,"latitude":53.8} gives a RouteStop
   * with delay and all four times null.
   */
  override fun fromJson(reader: JsonReader): RouteStop {
    var lineRef: String? = null
    var direction: String? = null
    var stopAtco: String? = null
    var stopName: String? = null
    var timingPoint: Boolean? = null
    var isDelayed: Boolean? = null
    var delay: Int? = null
    var longitude: Double? = null
    var latitude: Double? = null
    var aimedArrivalUTC: LocalDateTime? = null
    var expectedArrivalUTC: LocalDateTime? = null
    var aimedDepartureUTC: LocalDateTime? = null
    var expectedDepartureUTC: LocalDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lineRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineRef",
            "lineRef", reader)
        1 -> direction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("direction",
            "direction", reader)
        2 -> stopAtco = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopAtco",
            "stopAtco", reader)
        3 -> stopName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopName",
            "stopName", reader)
        4 -> timingPoint = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timingPoint",
            "timingPoint", reader)
        5 -> isDelayed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDelayed",
            "isDelayed", reader)
        // A delay that is present but null and a delay that is absent both end up null.
        6 -> delay = nullableIntAdapter.fromJson(reader)
        7 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        8 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        9 -> aimedArrivalUTC = nullableLocalDateTimeAdapter.fromJson(reader)
        10 -> expectedArrivalUTC = nullableLocalDateTimeAdapter.fromJson(reader)
        11 -> aimedDepartureUTC = nullableLocalDateTimeAdapter.fromJson(reader)
        12 -> expectedDepartureUTC = nullableLocalDateTimeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their whole values, nested or not, are consumed so the loop stays
          // aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked in constructor-argument order, so when several are missing the
    // error names the first of them in this list.
    return RouteStop(
        lineRef = lineRef ?: throw Util.missingProperty("lineRef", "lineRef", reader),
        direction = direction ?: throw Util.missingProperty("direction", "direction", reader),
        stopAtco = stopAtco ?: throw Util.missingProperty("stopAtco", "stopAtco", reader),
        stopName = stopName ?: throw Util.missingProperty("stopName", "stopName", reader),
        timingPoint = timingPoint ?: throw Util.missingProperty("timingPoint", "timingPoint", reader),
        isDelayed = isDelayed ?: throw Util.missingProperty("isDelayed", "isDelayed", reader),
        delay = delay,
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        aimedArrivalUTC = aimedArrivalUTC,
        expectedArrivalUTC = expectedArrivalUTC,
        aimedDepartureUTC = aimedDepartureUTC,
        expectedDepartureUTC = expectedDepartureUTC
    )
  }

  /**
   * All thirteen names are written in the options order. The null-capable ones go through their
   * nullable adapters, and whether a JSON null appears depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value: RouteStop?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lineRef")
    stringAdapter.toJson(writer, value.lineRef)
    writer.name("direction")
    stringAdapter.toJson(writer, value.direction)
    writer.name("stopAtco")
    stringAdapter.toJson(writer, value.stopAtco)
    writer.name("stopName")
    stringAdapter.toJson(writer, value.stopName)
    writer.name("timingPoint")
    booleanAdapter.toJson(writer, value.timingPoint)
    writer.name("isDelayed")
    booleanAdapter.toJson(writer, value.isDelayed)
    writer.name("delay")
    nullableIntAdapter.toJson(writer, value.delay)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("aimedArrivalUTC")
    nullableLocalDateTimeAdapter.toJson(writer, value.aimedArrivalUTC)
    writer.name("expectedArrivalUTC")
    nullableLocalDateTimeAdapter.toJson(writer, value.expectedArrivalUTC)
    writer.name("aimedDepartureUTC")
    nullableLocalDateTimeAdapter.toJson(writer, value.aimedDepartureUTC)
    writer.name("expectedDepartureUTC")
    nullableLocalDateTimeAdapter.toJson(writer, value.expectedDepartureUTC)
    writer.endObject()
  }
}
