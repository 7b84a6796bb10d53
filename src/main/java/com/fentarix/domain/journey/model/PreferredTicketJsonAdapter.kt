/*
 * Converts PreferredTicket to and from a JSON object with a required integer id and a required
 * float price. Both values are read in any order into nullable locals, unknown keys are skipped,
 * and a missing or null value throws before any object is built.
 */
package com.fentarix.domain.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreferredTicketJsonAdapter(moshi: Moshi) : JsonAdapter<PreferredTicket>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "price")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Price is read as a Float, so a value such as 2.5 is kept as a single-precision number.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "price")

  override fun fromJson(reader: JsonReader): PreferredTicket {
    reader.beginObject()
    var id: Int? = null
    var price: Float? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> price = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PreferredTicket(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PreferredTicket?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("price")
    floatAdapter.toJson(writer, value.price)
    writer.endObject()
  }

  /**
   * 37 = 21 for the prefix + 15 for the type name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("PreferredTicket").append(')')
  }
}
