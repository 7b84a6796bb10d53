/*
 * Converts CartResponse to and from JSON with Moshi. fromJson reads cartItems, code, subtotal,
 * discount and total into nullable locals, decoding the item list element by element through the
 * adapter Moshi resolves for CartItemEntity. It builds the response only after the object ends.
 * code is the only field allowed to be null or absent.
 */
package com.fentarix.data.cart.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CartResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CartResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cartItems", "code", "subtotal",
      "discount", "total")

  /**
   * Non-null list: a JSON null for cartItems throws, while [] gives an empty list.
   */
  private val listOfCartItemEntityAdapter: JsonAdapter<List<CartItemEntity>> = moshi.adapter(Types.newParameterizedType(List::class.java, CartItemEntity::class.java), emptySet(),
      "cartItems")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * One Double adapter for subtotal, discount and total.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "subtotal")

  /**
   * 34 is 21 for the prefix, plus 12 for "CartResponse", plus 1 for ")".
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("CartResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CartResponse {
    var cartItems: List<CartItemEntity>? = null
    var code: String? = null
    var subtotal: Double? = null
    var discount: Double? = null
    var total: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An item that fails to decode, for example one without total, aborts the whole response.
        0 -> cartItems = listOfCartItemEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cartItems",
            "cartItems", reader)
        1 -> code = nullableStringAdapter.fromJson(reader)
        2 -> subtotal = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtotal",
            "subtotal", reader)
        // A discount of 0 is a valid value; only a JSON null or a missing key fails.
        3 -> discount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
            "discount", reader)
        4 -> total = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
            "total", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The four required fields are checked here, after endObject, so an absent one throws
    // missingProperty naming it.
    return CartResponse(
        cartItems = cartItems ?: throw Util.missingProperty("cartItems", "cartItems", reader),
        code = code,
        subtotal = subtotal ?: throw Util.missingProperty("subtotal", "subtotal", reader),
        discount = discount ?: throw Util.missingProperty("discount", "discount", reader),
        total = total ?: throw Util.missingProperty("total", "total", reader)
    )
  }

  /**
   * code is written even when null, and the writer's serializeNulls setting decides whether that
   * key is emitted.
   */
  override fun toJson(writer: JsonWriter, value: CartResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cartItems")
    listOfCartItemEntityAdapter.toJson(writer, value.cartItems)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("subtotal")
    doubleAdapter.toJson(writer, value.subtotal)
    writer.name("discount")
    doubleAdapter.toJson(writer, value.discount)
    writer.name("total")
    doubleAdapter.toJson(writer, value.total)
    writer.endObject()
  }
}
