/*
 * Converts AddToCartBody's three fields ticketId, price and quantity to and from a JSON object
 * with Moshi. fromJson collects them into nullable locals and builds the object only when all
 * three are present.
 */
package com.fentarix.data.cart.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddToCartBodyJsonAdapter(moshi: Moshi) : JsonAdapter<AddToCartBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticketId", "price", "quantity")

  /**
   * Shared by ticketId and quantity, the two Int fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "ticketId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "price")

  /**
   * 35 is 21 for "GeneratedJsonAdapter(", plus 13 for the class name, plus 1 for ")".
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("AddToCartBody").append(')')
  }

  override fun fromJson(reader: JsonReader): AddToCartBody {
    var ticketId: Int? = null
    var price: Double? = null
    var quantity: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the three throws here, while an absent key throws missingProperty
        // after endObject.
        0 -> ticketId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketId",
            "ticketId", reader)
        1 -> price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
            "price", reader)
        2 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
            "quantity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are passed by position, so they must stay in the constructor's order of ticketId,
    // price, quantity. ticketId and quantity are both Int, so swapping them would still compile.
    return AddToCartBody(
        ticketId ?: throw Util.missingProperty("ticketId", "ticketId", reader),
        price ?: throw Util.missingProperty("price", "price", reader),
        quantity ?: throw Util.missingProperty("quantity", "quantity", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AddToCartBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticketId")
    intAdapter.toJson(writer, value.ticketId)
    writer.name("price")
    doubleAdapter.toJson(writer, value.price)
    writer.name("quantity")
    intAdapter.toJson(writer, value.quantity)
    writer.endObject()
  }
}
