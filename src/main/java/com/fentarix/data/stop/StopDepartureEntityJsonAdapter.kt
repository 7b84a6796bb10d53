/*
 * Maps StopDepartureEntity to and from a JSON object of ten keys. fromJson reads the keys in any
 * order into nullable locals, then builds the entity once endObject has passed; toJson writes all
 * ten keys in declaration order. Each value type has one adapter, taken from the Moshi instance at
 * construction, so departureTime and times are parsed by whatever adapters that instance holds.
 * Required keys fail on null or absence, while routeColor, routeTextColor, delay and times become
 * null either way. minutesUntilDeparture is taken as sent and not computed here.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class StopDepartureEntityJsonAdapter(moshi: Moshi) : JsonAdapter<StopDepartureEntity>() {
  /**
   * selectName returns a key's index in this list, so the when branches below must keep the same
   * order; a key not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("journeyRef", "lineNumber",
      "destinationName", "routeColor", "routeTextColor", "monitored", "delay", "departureTime",
      "minutesUntilDeparture", "times")

  /**
   * The last argument names the field in error messages; this one String adapter also serves
   * lineNumber and destinationName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "journeyRef")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "routeColor")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "monitored")

  /**
   * javaObjectType asks for the boxed Integer adapter, which reads a JSON null as null; the
   * primitive intAdapter below does not.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "delay")

  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java, emptySet(),
      "departureTime")

  /**
   * Reads through nextInt, so 12 or 12.0 give 12, while 12.5 fails the whole parse.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "minutesUntilDeparture")

  private val nullableDepartureAndArrivalTimesAdapter: JsonAdapter<DepartureAndArrivalTimes?> = moshi.adapter(DepartureAndArrivalTimes::class.java, emptySet(),
      "times")

  /**
   * Capacity 41 fits the text exactly: 21 + 19 + 1.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("StopDepartureEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): StopDepartureEntity {
    var journeyRef: String? = null
    var lineNumber: String? = null
    var destinationName: String? = null
    var routeColor: String? = null
    var routeTextColor: String? = null
    // Every local starts null, so for a required field, null after the loop means its key never
    // came.
    var monitored: Boolean? = null
    var delay: Int? = null
    var departureTime: LocalDateTime? = null
    var minutesUntilDeparture: Int? = null
    var times: DepartureAndArrivalTimes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value; an explicit null on a required key throws
        // at once, with the JSON path.
        0 -> journeyRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyRef",
            "journeyRef", reader)
        1 -> lineNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineNumber",
            "lineNumber", reader)
        2 -> destinationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destinationName",
            "destinationName", reader)
        3 -> routeColor = nullableStringAdapter.fromJson(reader)
        4 -> routeTextColor = nullableStringAdapter.fromJson(reader)
        5 -> monitored = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monitored",
            "monitored", reader)
        // delay stays null both when the key is absent and when it is sent as null; the entity
        // cannot tell the two apart.
        6 -> delay = nullableIntAdapter.fromJson(reader)
        7 -> departureTime = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departureTime",
            "departureTime", reader)
        8 -> minutesUntilDeparture = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutesUntilDeparture",
            "minutesUntilDeparture", reader)
        9 -> times = nullableDepartureAndArrivalTimesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops a whole nested object or array, so extra server fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required checks run in field order, so when several keys are missing, only the first one
    // (journeyRef before lineNumber) is reported.
    return StopDepartureEntity(
        journeyRef = journeyRef ?: throw Util.missingProperty("journeyRef", "journeyRef", reader),
        lineNumber = lineNumber ?: throw Util.missingProperty("lineNumber", "lineNumber", reader),
        destinationName = destinationName ?: throw Util.missingProperty("destinationName", "destinationName", reader),
        routeColor = routeColor,
        routeTextColor = routeTextColor,
        monitored = monitored ?: throw Util.missingProperty("monitored", "monitored", reader),
        delay = delay,
        departureTime = departureTime ?: throw Util.missingProperty("departureTime", "departureTime", reader),
        minutesUntilDeparture = minutesUntilDeparture ?: throw Util.missingProperty("minutesUntilDeparture", "minutesUntilDeparture", reader),
        times = times
    )
  }

  override fun toJson(writer: JsonWriter, value: StopDepartureEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("journeyRef")
    stringAdapter.toJson(writer, value.journeyRef)
    writer.name("lineNumber")
    stringAdapter.toJson(writer, value.lineNumber)
    writer.name("destinationName")
    stringAdapter.toJson(writer, value.destinationName)
    writer.name("routeColor")
    // A null colour goes to the writer's null handling; with serializeNulls off, Moshi drops the
    // key too.
    nullableStringAdapter.toJson(writer, value.routeColor)
    writer.name("routeTextColor")
    nullableStringAdapter.toJson(writer, value.routeTextColor)
    writer.name("monitored")
    booleanAdapter.toJson(writer, value.monitored)
    writer.name("delay")
    nullableIntAdapter.toJson(writer, value.delay)
    writer.name("departureTime")
    localDateTimeAdapter.toJson(writer, value.departureTime)
    writer.name("minutesUntilDeparture")
    intAdapter.toJson(writer, value.minutesUntilDeparture)
    writer.name("times")
    nullableDepartureAndArrivalTimesAdapter.toJson(writer, value.times)
    writer.endObject()
  }
}
