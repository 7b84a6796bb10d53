/*
 * Turns JSON objects into BusEntity values and back with Moshi. fromJson matches each key against
 * options and decodes its value with the adapter for that field's type into a nullable local. Only
 * after the object closes does it check that every required field arrived and call the
 * constructor. The delegate adapters are looked up once, when this adapter is built from the Moshi
 * instance.
 */
package com.fentarix.data.bus

import com.fentarix.data.stop.BusLocation
import com.fentarix.data.stop.Destination
import com.fentarix.data.stop.RouteInformation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BusEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BusEntity>() {
  /**
   * selectName returns a name's index in this list, or -1 when none match, so fromJson's branches
   * 0 to 10 rely on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("journeyRef", "vehicleRef",
      "lineRef", "direction", "geo", "stopProgress", "destination", "routeInformation", "distance",
      "nextStopAtco", "nextStopName")

  /**
   * One adapter serves the four non-null String fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "journeyRef")

  private val busLocationAdapter: JsonAdapter<BusLocation> = moshi.adapter(BusLocation::class.java, emptySet(),
      "geo")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "stopProgress")

  private val destinationAdapter: JsonAdapter<Destination> = moshi.adapter(Destination::class.java, emptySet(),
      "destination")

  private val routeInformationAdapter: JsonAdapter<RouteInformation> = moshi.adapter(RouteInformation::class.java, emptySet(),
      "routeInformation")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "distance")

  /**
   * Same String type, held apart for the two nullable fields, whose results are stored without a
   * null check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "nextStopAtco")

  /**
   * 31 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 9 for the
   * class name and 1 for ")".
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("BusEntity").append(')')
  }

  /**
   * A local left null means its key was not seen, and a repeated key keeps its last value. A
   * required field set to JSON null fails at once through unexpectedNull, while one that never
   * appears fails only after endObject through missingProperty. So {"distance":null,...} throws at
   * that key, but leaving distance out throws once the whole object is read.
   */
  override fun fromJson(reader: JsonReader): BusEntity {
    var journeyRef: String? = null
    var vehicleRef: String? = null
    var lineRef: String? = null
    var direction: String? = null
    var geo: BusLocation? = null
    var stopProgress: Double? = null
    var destination: Destination? = null
    var routeInformation: RouteInformation? = null
    var distance: Int? = null
    var nextStopAtco: String? = null
    var nextStopName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> journeyRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyRef",
            "journeyRef", reader)
        1 -> vehicleRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleRef",
            "vehicleRef", reader)
        2 -> lineRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineRef",
            "lineRef", reader)
        3 -> direction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("direction",
            "direction", reader)
        4 -> geo = busLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geo",
            "geo", reader)
        5 -> stopProgress = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopProgress",
            "stopProgress", reader)
        6 -> destination = destinationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination",
            "destination", reader)
        7 -> routeInformation = routeInformationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routeInformation",
            "routeInformation", reader)
        8 -> distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
            "distance", reader)
        // A JSON null and an absent key both leave null here.
        9 -> nextStopAtco = nullableStringAdapter.fromJson(reader)
        10 -> nextStopName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName comes first so that the unknown key, and then its whole value however nested,
          // are consumed and hasNext sees the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the two nextStop fields may be missing from the input.
    return BusEntity(
        journeyRef = journeyRef ?: throw Util.missingProperty("journeyRef", "journeyRef", reader),
        vehicleRef = vehicleRef ?: throw Util.missingProperty("vehicleRef", "vehicleRef", reader),
        lineRef = lineRef ?: throw Util.missingProperty("lineRef", "lineRef", reader),
        direction = direction ?: throw Util.missingProperty("direction", "direction", reader),
        geo = geo ?: throw Util.missingProperty("geo", "geo", reader),
        stopProgress = stopProgress ?: throw Util.missingProperty("stopProgress", "stopProgress", reader),
        destination = destination ?: throw Util.missingProperty("destination", "destination", reader),
        routeInformation = routeInformation ?: throw Util.missingProperty("routeInformation", "routeInformation", reader),
        distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        nextStopAtco = nextStopAtco,
        nextStopName = nextStopName
    )
  }

  /**
   * All eleven names are written. Whether a null nextStopAtco or nextStopName shows up as a key
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: BusEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("journeyRef")
    stringAdapter.toJson(writer, value.journeyRef)
    writer.name("vehicleRef")
    stringAdapter.toJson(writer, value.vehicleRef)
    writer.name("lineRef")
    stringAdapter.toJson(writer, value.lineRef)
    writer.name("direction")
    stringAdapter.toJson(writer, value.direction)
    writer.name("geo")
    busLocationAdapter.toJson(writer, value.geo)
    writer.name("stopProgress")
    doubleAdapter.toJson(writer, value.stopProgress)
    writer.name("destination")
    destinationAdapter.toJson(writer, value.destination)
    writer.name("routeInformation")
    routeInformationAdapter.toJson(writer, value.routeInformation)
    writer.name("distance")
    intAdapter.toJson(writer, value.distance)
    writer.name("nextStopAtco")
    nullableStringAdapter.toJson(writer, value.nextStopAtco)
    writer.name("nextStopName")
    nullableStringAdapter.toJson(writer, value.nextStopName)
    writer.endObject()
  }
}
