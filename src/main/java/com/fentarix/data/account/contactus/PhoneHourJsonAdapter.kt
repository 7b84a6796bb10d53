/*
 * Converts PhoneHour to and from JSON. fromJson reads the object's keys in any order, putting
 * daysOpen through a strict string adapter and both times through a nullable one, and requires
 * daysOpen once the object is closed. toJson writes daysOpen, startTime and timeTo in that order.
 * The day name and the times pass through unchanged, with no check that they are valid.
 */
package com.fentarix.data.account.contactus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneHourJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneHour>() {
  /**
   * The order here fixes the index that selectName returns for each name: daysOpen 0, startTime 1,
   * timeTo 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("daysOpen", "startTime", "timeTo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "daysOpen")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "startTime")

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("PhoneHour").append(')')
  }

  override fun fromJson(reader: JsonReader): PhoneHour {
    var daysOpen: String? = null
    var startTime: String? = null
    var timeTo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> daysOpen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysOpen",
            "daysOpen", reader)
        1 -> startTime = nullableStringAdapter.fromJson(reader)
        // For example, {"daysOpen":"Monday","startTime":"09:00:00"} gives a null timeTo, because
        // nothing here requires both times.
        2 -> timeTo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneHour(
        daysOpen = daysOpen ?: throw Util.missingProperty("daysOpen", "daysOpen", reader),
        startTime = startTime,
        timeTo = timeTo
    )
  }

  override fun toJson(writer: JsonWriter, value: PhoneHour?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("daysOpen")
    stringAdapter.toJson(writer, value.daysOpen)
    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value.startTime)
    writer.name("timeTo")
    nullableStringAdapter.toJson(writer, value.timeTo)
    writer.endObject()
  }
}
