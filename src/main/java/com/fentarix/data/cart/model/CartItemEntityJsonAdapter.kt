/*
 * Converts CartItemEntity to and from JSON with Moshi. fromJson gathers the six fields into
 * nullable locals, chosen by each key's index in options. It then builds the entity with named
 * arguments and throws if any of the five required fields is missing. toJson writes the fields
 * back in the same order.
 */
package com.fentarix.data.cart.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CartItemEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CartItemEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cartItemId", "ticketId",
      "quantity", "price", "total", "promotion")

  /**
   * One Int adapter for cartItemId, ticketId and quantity.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "cartItemId")

  /**
   * Serves price and total alike.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "price")

  /**
   * promotion is the only field that may be null or missing.
   */
  private val nullablePromotionEntityAdapter: JsonAdapter<PromotionEntity?> = moshi.adapter(PromotionEntity::class.java, emptySet(),
      "promotion")

  /**
   * 36 is the length of the result: 21 characters of prefix, 14 of class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CartItemEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): CartItemEntity {
    var cartItemId: Int? = null
    var ticketId: Int? = null
    var quantity: Int? = null
    var price: Double? = null
    var total: Double? = null
    var promotion: PromotionEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Any required value given as JSON null throws unexpectedNull at once, naming the field.
        0 -> cartItemId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cartItemId",
            "cartItemId", reader)
        1 -> ticketId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketId",
            "ticketId", reader)
        2 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
            "quantity", reader)
        3 -> price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
            "price", reader)
        4 -> total = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
            "total", reader)
        // A JSON null and a missing key both leave promotion null. An object is decoded by Moshi's
        // adapter for PromotionEntity.
        5 -> promotion = nullablePromotionEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped: skipName then skipValue consume the key and its whole value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments keep each value in its slot whatever the constructor order. This runs only
    // after endObject, so missingProperty reports fields absent from the whole object.
    return CartItemEntity(
        cartItemId = cartItemId ?: throw Util.missingProperty("cartItemId", "cartItemId", reader),
        ticketId = ticketId ?: throw Util.missingProperty("ticketId", "ticketId", reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        total = total ?: throw Util.missingProperty("total", "total", reader),
        promotion = promotion
    )
  }

  override fun toJson(writer: JsonWriter, value: CartItemEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cartItemId")
    intAdapter.toJson(writer, value.cartItemId)
    writer.name("ticketId")
    intAdapter.toJson(writer, value.ticketId)
    writer.name("quantity")
    intAdapter.toJson(writer, value.quantity)
    writer.name("price")
    doubleAdapter.toJson(writer, value.price)
    writer.name("total")
    doubleAdapter.toJson(writer, value.total)
    writer.name("promotion")
    nullablePromotionEntityAdapter.toJson(writer, value.promotion)
    writer.endObject()
  }
}
