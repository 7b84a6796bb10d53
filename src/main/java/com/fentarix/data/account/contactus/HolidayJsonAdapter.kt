/*
 * Reads and writes Holiday objects with the keys date, startTime and timeTo. date goes through a
 * non-null string adapter and is required. The two times share a nullable string adapter and
 * default to null when absent. No format check is made, so each string is stored exactly as
 * received.
 */
package com.fentarix.data.account.contactus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HolidayJsonAdapter(moshi: Moshi) : JsonAdapter<Holiday>() {
  private val options: JsonReader.Options = JsonReader.Options.of("date", "startTime", "timeTo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  /**
   * Shared by startTime and timeTo; a JSON null for either of them simply yields null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "startTime")

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Holiday").append(')')
  }

  override fun fromJson(reader: JsonReader): Holiday {
    var date: String? = null
    var startTime: String? = null
    var timeTo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A date key that carries null throws here, while a holiday with no date key at all throws
        // after the loop instead.
        0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
            "date", reader)
        1 -> startTime = nullableStringAdapter.fromJson(reader)
        2 -> timeTo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Holiday(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        startTime = startTime,
        timeTo = timeTo
    )
  }

  override fun toJson(writer: JsonWriter, value: Holiday?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("startTime")
    // Both times are written even when they are null, and the writer decides whether a null value
    // keeps its key.
    nullableStringAdapter.toJson(writer, value.startTime)
    writer.name("timeTo")
    nullableStringAdapter.toJson(writer, value.timeTo)
    writer.endObject()
  }
}
