/*
 * Converts StopDepartureResponse to and from a JSON object whose departures array holds
 * StopDepartureEntity items. Each item goes through that type's adapter by way of the list
 * adapter. Unknown keys are skipped. A missing or null departures key throws, while an empty array
 * gives an empty list.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StopDepartureResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StopDepartureResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("departures")

  private val listOfStopDepartureEntityAdapter: JsonAdapter<List<StopDepartureEntity>> = moshi.adapter(Types.newParameterizedType(List::class.java, StopDepartureEntity::class.java), emptySet(),
      "departures")

  /**
   * 43 is the exact text length: 21 + 21 + 1.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("StopDepartureResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): StopDepartureResponse {
    var departures: List<StopDepartureEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A failure in any one departure aborts the whole response; no partial list is returned.
        0 -> departures = listOfStopDepartureEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departures",
            "departures", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StopDepartureResponse(
        departures = departures ?: throw Util.missingProperty("departures", "departures", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: StopDepartureResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("departures")
    // The list adapter writes the items as one array, in list order.
    listOfStopDepartureEntityAdapter.toJson(writer, value.departures)
    writer.endObject()
  }
}
