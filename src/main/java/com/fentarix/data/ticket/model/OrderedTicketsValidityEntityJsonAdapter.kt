/*
 * Reads and writes OrderedTicketsValidityEntity as a JSON object with the keys validityId, label
 * and dayRollover. Each value goes through an int or string adapter that Moshi supplies when the
 * adapter is built. fromJson accepts the keys in any order and builds the entity only after the
 * object closes. toJson always writes the keys in one fixed order.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderedTicketsValidityEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OrderedTicketsValidityEntity>() {
  /**
   * The position of each key here is the index that fromJson matches: 0 is validityId, 1 is label
   * and 2 is dayRollover.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("validityId", "label", "dayRollover")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "validityId")

  /**
   * This one string adapter reads both label and dayRollover. The `?:` checks in fromJson are what
   * make both of them non-null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  override fun fromJson(reader: JsonReader): OrderedTicketsValidityEntity {
    var validityId: Int? = null
    var label: String? = null
    var dayRollover: String? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last one wins. An explicit JSON null for
    // any of the three keys throws at once.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> validityId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validityId",
            "validityId", reader)
        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        2 -> dayRollover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayRollover",
            "dayRollover", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The check for missing keys runs only after the whole object is read. Any key that never
    // appeared is still null here, and the constructor call below throws missingProperty for it.
    reader.endObject()
    return OrderedTicketsValidityEntity(
        validityId = validityId ?: throw Util.missingProperty("validityId", "validityId", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        dayRollover = dayRollover ?: throw Util.missingProperty("dayRollover", "dayRollover",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderedTicketsValidityEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validityId")
    intAdapter.toJson(writer, value.validityId)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("dayRollover")
    stringAdapter.toJson(writer, value.dayRollover)
    writer.endObject()
  }

  /**
   * The capacity of 50 is the exact length of the label: 21 prefix characters, 28 for the type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("OrderedTicketsValidityEntity").append(')')
  }
}
