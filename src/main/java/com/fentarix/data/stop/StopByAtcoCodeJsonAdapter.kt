/*
 * Converts StopByAtcoCode to and from a JSON object with the two required String keys atcoCode and
 * stopAtco. fromJson accepts them in either order and skips unknown keys. It keeps the last value
 * of a repeated key and throws if either key is absent or null.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StopByAtcoCodeJsonAdapter(moshi: Moshi) : JsonAdapter<StopByAtcoCode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("atcoCode", "stopAtco")

  /**
   * One String adapter reads and writes both codes.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "atcoCode")

  /**
   * 36 = 21-character prefix + 14 for the class name + 1.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("StopByAtcoCode").append(')')
  }

  override fun fromJson(reader: JsonReader): StopByAtcoCode {
    var atcoCode: String? = null
    var stopAtco: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> atcoCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("atcoCode",
            "atcoCode", reader)
        1 -> stopAtco = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopAtco",
            "stopAtco", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both codes are kept as read; atcoCode and stopAtco are never compared.
    return StopByAtcoCode(
        atcoCode = atcoCode ?: throw Util.missingProperty("atcoCode", "atcoCode", reader),
        stopAtco = stopAtco ?: throw Util.missingProperty("stopAtco", "stopAtco", reader)
    )
  }

  /**
   * atcoCode is written before stopAtco, matching the options order.
   */
  override fun toJson(writer: JsonWriter, value: StopByAtcoCode?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("atcoCode")
    stringAdapter.toJson(writer, value.atcoCode)
    writer.name("stopAtco")
    stringAdapter.toJson(writer, value.stopAtco)
    writer.endObject()
  }
}
