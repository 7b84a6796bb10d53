/*
 * Converts LatLng to and from a JSON object with latitude and longitude keys using Moshi, reading
 * each number through Moshi's Double adapter.
 */
package com.fentarix.domain.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatLngJsonAdapter(moshi: Moshi) : JsonAdapter<LatLng>() {
  /**
   * The index order here matters, because selectName returns 0 for latitude and 1 for longitude.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  /**
   * The capacity of 28 matches the label's exact length.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("LatLng").append(')') }

  public override fun fromJson(reader: JsonReader): LatLng {
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once. If a key repeats, the later value overwrites
        // the earlier one.
        0 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        1 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing keys are only detected after the whole object has been read, and each produces a
    // missing-property error.
    reader.endObject()
    return LatLng(
        latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LatLng?) {
    if (value == null) {
      // Nullable fields need the nullSafe() wrapper, which handles null before this method runs.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.endObject()
  }
}
