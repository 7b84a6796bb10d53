/*
 * Reads and writes OrderedTicketsEntity as a JSON object whose only known key is "data". It hands
 * the array value to Moshi's adapter for List<OrderedTicketsCategoryEntity>, which uses the
 * category adapter for each element.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrderedTicketsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OrderedTicketsEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfOrderedTicketsCategoryEntityAdapter:
      JsonAdapter<List<OrderedTicketsCategoryEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderedTicketsCategoryEntity::class.java), emptySet(), "data")

  override fun fromJson(reader: JsonReader): OrderedTicketsEntity {
    var data: List<OrderedTicketsCategoryEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key other than "data" makes selectName return -1, and the name and its value are
      // skipped, so extra fields in the input are tolerated.
      when (reader.selectName(options)) {
        0 -> data = listOfOrderedTicketsCategoryEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without "data", such as {}, passes the loop and fails here with missingProperty;
    // "data":null fails earlier with unexpectedNull.
    return OrderedTicketsEntity(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderedTicketsEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfOrderedTicketsCategoryEntityAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * Capacity 42 is the exact length: a 21-character prefix, the 20-character type name and one
   * parenthesis.
   */
  override fun toString(): String =
      buildString(42) {
      append("GeneratedJsonAdapter(").append("OrderedTicketsEntity").append(')')
    }
}
