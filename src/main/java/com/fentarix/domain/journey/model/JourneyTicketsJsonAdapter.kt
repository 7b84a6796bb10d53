/*
 * Converts JourneyTickets to and from a JSON object with two required array keys. Each array is
 * handed to a list adapter that Moshi builds from a parameterized List type, which reads elements
 * with the adapter Moshi supplies for the element type. Both keys must be present and non-null,
 * though an empty array is accepted and yields an empty list.
 */
package com.fentarix.domain.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class JourneyTicketsJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyTickets>() {
  private val options: JsonReader.Options = JsonReader.Options.of("validTicketIds",
      "preferredTicketIds")

  /**
   * javaObjectType gives java.lang.Integer, since a parameterized List needs a boxed element type
   * rather than the primitive int.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Int::class.javaObjectType), emptySet(), "validTicketIds")

  /**
   * Despite the key name, each element is a full PreferredTicket object rather than an id.
   */
  private val listOfPreferredTicketAdapter: JsonAdapter<List<PreferredTicket>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PreferredTicket::class.java),
          emptySet(), "preferredTicketIds")

  override fun fromJson(reader: JsonReader): JourneyTickets {
    reader.beginObject()
    var validTicketIds: List<Int>? = null
    var preferredTicketIds: List<PreferredTicket>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the array throws here; a key that never appears is reported later by
        // missingProperty at construction.
        0 -> validTicketIds = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "validTicketIds", "validTicketIds", reader)
        1 -> preferredTicketIds = listOfPreferredTicketAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("preferredTicketIds", "preferredTicketIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JourneyTickets(
        validTicketIds = validTicketIds ?: throw Util.missingProperty("validTicketIds",
            "validTicketIds", reader),
        preferredTicketIds = preferredTicketIds ?: throw Util.missingProperty("preferredTicketIds",
            "preferredTicketIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JourneyTickets?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validTicketIds")
    listOfIntAdapter.toJson(writer, value.validTicketIds)
    writer.name("preferredTicketIds")
    listOfPreferredTicketAdapter.toJson(writer, value.preferredTicketIds)
    writer.endObject()
  }

  /**
   * 36 = 21 for the prefix + 14 for the type name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("JourneyTickets").append(')')
  }
}
