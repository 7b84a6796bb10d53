/*
 * Reads and writes StopByAtcoCodeResponse as a JSON object with one key, stopsByAtcoCode. That
 * key's array goes through the list adapter Moshi builds for StopByAtcoCode. fromJson walks every
 * key, keeps the last value seen for stopsByAtcoCode and skips all others. It throws if that key
 * is absent or null.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StopByAtcoCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StopByAtcoCodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stopsByAtcoCode")

  private val listOfStopByAtcoCodeAdapter: JsonAdapter<List<StopByAtcoCode>> = moshi.adapter(Types.newParameterizedType(List::class.java, StopByAtcoCode::class.java), emptySet(),
      "stopsByAtcoCode")

  /**
   * Capacity 44 is the exact text length: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("StopByAtcoCodeResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): StopByAtcoCodeResponse {
    var stopsByAtcoCode: List<StopByAtcoCode>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> stopsByAtcoCode = listOfStopByAtcoCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopsByAtcoCode",
            "stopsByAtcoCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after endObject, so a missing key is reported once the whole object has been
    // read.
    return StopByAtcoCodeResponse(
        stopsByAtcoCode = stopsByAtcoCode ?: throw Util.missingProperty("stopsByAtcoCode", "stopsByAtcoCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: StopByAtcoCodeResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stopsByAtcoCode")
    listOfStopByAtcoCodeAdapter.toJson(writer, value.stopsByAtcoCode)
    writer.endObject()
  }
}
