/*
 * Converts JourneyTicketEntity to and from a JSON object holding ticketId and ticketType. Both are
 * required: fromJson throws when either key is absent or carries null. It skips any other key and
 * keeps the last value if a key repeats.
 */
package com.fentarix.data.journey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JourneyTicketEntityJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyTicketEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticketId", "ticketType")

  /**
   * Adapter for the primitive int type; a fractional or non-numeric ticketId makes reading fail.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "ticketId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ticketType")

  /**
   * 41 = 21-character prefix + 19 for the class name + 1.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("JourneyTicketEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): JourneyTicketEntity {
    var ticketId: Int? = null
    var ticketType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ticketId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketId",
            "ticketId", reader)
        1 -> ticketType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketType",
            "ticketType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes nested objects and arrays too, so unknown structured values are
          // passed over whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks catch keys that never appeared; nulls were already rejected while reading.
    return JourneyTicketEntity(
        ticketId = ticketId ?: throw Util.missingProperty("ticketId", "ticketId", reader),
        ticketType = ticketType ?: throw Util.missingProperty("ticketType", "ticketType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JourneyTicketEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticketId")
    intAdapter.toJson(writer, value.ticketId)
    writer.name("ticketType")
    stringAdapter.toJson(writer, value.ticketType)
    writer.endObject()
  }
}
