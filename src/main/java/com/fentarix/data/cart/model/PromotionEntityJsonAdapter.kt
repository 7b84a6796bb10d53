/*
 * Reads and writes a PromotionEntity as one JSON object with Moshi. Each property type gets one
 * value adapter, looked up once in the constructor and reused on every call. fromJson fills a
 * nullable local for each property while it scans keys in any order, then builds the entity. It
 * fails when code, discountType or giftRestricted is absent or null; the other four may be missing
 * or null. toJson writes all seven names in a fixed order.
 */
package com.fentarix.data.cart.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromotionEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PromotionEntity>() {
  /**
   * selectName returns the position of a key in this list, so this order must match the indexes in
   * fromJson's when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "description",
      "discountType", "discountedPrice", "discountedTotal", "error", "giftRestricted")

  /**
   * One String adapter serves every non-null String property; the last argument only names a
   * property in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val discountTypeAdapter: JsonAdapter<DiscountType> = moshi.adapter(DiscountType::class.java, emptySet(),
      "discountType")

  /**
   * discountedPrice and discountedTotal share this boxed Double adapter, which lets a JSON null
   * through as null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "discountedPrice")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "giftRestricted")

  /**
   * 37 is the exact length of the result: 21 characters of prefix, 15 of the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("PromotionEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): PromotionEntity {
    var code: String? = null
    var description: String? = null
    var discountType: DiscountType? = null
    var discountedPrice: Double? = null
    var discountedTotal: Double? = null
    var error: String? = null
    var giftRestricted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "code", reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> discountType = discountTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountType",
            "discountType", reader)
        3 -> discountedPrice = nullableDoubleAdapter.fromJson(reader)
        4 -> discountedTotal = nullableDoubleAdapter.fromJson(reader)
        5 -> error = nullableStringAdapter.fromJson(reader)
        6 -> giftRestricted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftRestricted",
            "giftRestricted", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required properties are only detected here, after the whole object has been
    // consumed.
    return PromotionEntity(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        description = description,
        discountType = discountType ?: throw Util.missingProperty("discountType", "discountType", reader),
        discountedPrice = discountedPrice,
        discountedTotal = discountedTotal,
        error = error,
        giftRestricted = giftRestricted ?: throw Util.missingProperty("giftRestricted", "giftRestricted", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PromotionEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("discountType")
    discountTypeAdapter.toJson(writer, value.discountType)
    writer.name("discountedPrice")
    nullableDoubleAdapter.toJson(writer, value.discountedPrice)
    writer.name("discountedTotal")
    nullableDoubleAdapter.toJson(writer, value.discountedTotal)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.name("giftRestricted")
    booleanAdapter.toJson(writer, value.giftRestricted)
    writer.endObject()
  }
}
