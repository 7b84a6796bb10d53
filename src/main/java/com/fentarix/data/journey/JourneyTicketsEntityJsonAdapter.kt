/*
 * Converts JourneyTicketsEntity to and from JSON through three list adapters built with
 * Types.newParameterizedType. Each element is read by whatever adapter Moshi holds for Int,
 * PreferredTicket or JourneyTicketEntity. All three lists are required: a key that is absent or
 * null makes fromJson throw. An empty array is accepted and gives an empty list.
 */
package com.fentarix.data.journey

import com.fentarix.domain.journey.model.PreferredTicket
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class JourneyTicketsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyTicketsEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("validTicketIds",
      "preferredTicketIds", "tickets")

  /**
   * Int::class.javaObjectType gives the boxed Integer element type that a generic list needs.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
      "validTicketIds")

  /**
   * Elements go through the adapter Moshi resolves for PreferredTicket.
   */
  private val listOfPreferredTicketAdapter: JsonAdapter<List<PreferredTicket>> = moshi.adapter(Types.newParameterizedType(List::class.java, PreferredTicket::class.java), emptySet(),
      "preferredTicketIds")

  /**
   * Elements are read with the JourneyTicketEntity adapter, so any element missing ticketId or
   * ticketType fails the whole list.
   */
  private val listOfJourneyTicketEntityAdapter: JsonAdapter<List<JourneyTicketEntity>> = moshi.adapter(Types.newParameterizedType(List::class.java, JourneyTicketEntity::class.java), emptySet(),
      "tickets")

  /**
   * 42 = 21-character prefix + 20 for the class name + 1.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("JourneyTicketsEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): JourneyTicketsEntity {
    var validTicketIds: List<Int>? = null
    var preferredTicketIds: List<PreferredTicket>? = null
    var tickets: List<JourneyTicketEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"validTicketIds":[3,7],"preferredTicketIds":[],"tickets":[]} reads as the lists
      // [3, 7], empty and empty; dropping the tickets key would make construction below throw.
      when (reader.selectName(options)) {
        0 -> validTicketIds = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validTicketIds",
            "validTicketIds", reader)
        1 -> preferredTicketIds = listOfPreferredTicketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preferredTicketIds",
            "preferredTicketIds", reader)
        2 -> tickets = listOfJourneyTicketEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tickets",
            "tickets", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JourneyTicketsEntity(
        validTicketIds = validTicketIds ?: throw Util.missingProperty("validTicketIds", "validTicketIds", reader),
        preferredTicketIds = preferredTicketIds ?: throw Util.missingProperty("preferredTicketIds", "preferredTicketIds", reader),
        tickets = tickets ?: throw Util.missingProperty("tickets", "tickets", reader)
    )
  }

  /**
   * Each list is written whole by its adapter, in the order validTicketIds, preferredTicketIds,
   * tickets.
   */
  override fun toJson(writer: JsonWriter, value: JourneyTicketsEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validTicketIds")
    listOfIntAdapter.toJson(writer, value.validTicketIds)
    writer.name("preferredTicketIds")
    listOfPreferredTicketAdapter.toJson(writer, value.preferredTicketIds)
    writer.name("tickets")
    listOfJourneyTicketEntityAdapter.toJson(writer, value.tickets)
    writer.endObject()
  }
}
