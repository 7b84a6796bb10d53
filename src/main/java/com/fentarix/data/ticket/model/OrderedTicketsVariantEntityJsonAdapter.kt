/*
 * Reads and writes OrderedTicketsVariantEntity as a JSON object whose four keys must all be
 * present and non-null. One int adapter serves variantId and duration, and one string adapter
 * serves label and durationType. fromJson accepts the keys in any order and checks for missing
 * ones only after the object closes. toJson writes the keys in one fixed order.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderedTicketsVariantEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OrderedTicketsVariantEntity>() {
  /**
   * The position of each key here is the index that selectName returns: 0 is variantId, 1 is
   * label, 2 is duration and 3 is durationType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("variantId",
      "label", "duration", "durationType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "variantId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  override fun fromJson(reader: JsonReader): OrderedTicketsVariantEntity {
    var variantId: Int? = null
    var label: String? = null
    var duration: Int? = null
    var durationType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit null for any known key throws unexpectedNull at once. A repeated key keeps its
      // last value.
      when (reader.selectName(options)) {
        0 -> variantId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variantId",
            "variantId", reader)
        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        2 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        3 -> durationType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationType",
            "durationType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated in the order written. For example, an object with only variantId and
    // label throws missingProperty for duration, because it is the first absent key.
    return OrderedTicketsVariantEntity(
        variantId = variantId ?: throw Util.missingProperty("variantId", "variantId", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        durationType = durationType ?: throw Util.missingProperty("durationType", "durationType",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderedTicketsVariantEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("variantId")
    intAdapter.toJson(writer, value.variantId)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("duration")
    intAdapter.toJson(writer, value.duration)
    writer.name("durationType")
    stringAdapter.toJson(writer, value.durationType)
    writer.endObject()
  }

  /**
   * The capacity of 49 is 21 prefix characters, 27 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("OrderedTicketsVariantEntity").append(')')
  }
}
