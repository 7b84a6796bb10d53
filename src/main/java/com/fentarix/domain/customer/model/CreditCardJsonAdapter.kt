/*
 * Converts CreditCard to and from a JSON object with Moshi. fromJson reads names in any order into
 * local nullable variables and skips names it does not know. It builds the CreditCard only after
 * the object closes. token and isDefault must be present and non-null or it throws, while the six
 * other fields stay null when missing or null. toJson writes all eight names in a fixed order and
 * rejects a null value, so nullable CreditCard values must go through nullSafe().
 */
package com.fentarix.domain.customer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreditCardJsonAdapter(moshi: Moshi) : JsonAdapter<CreditCard>() {
  /**
   * The position of each name here is the number selectName returns to fromJson's when, so brand
   * is 4. Adding or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "name", "prefix",
      "lastFour", "brand", "isDefault", "expirationMonth", "expirationYear")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * Shared by all six optional string fields and passes null through. A null from stringAdapter is
   * turned into an exception for token instead.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isDefault")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("CreditCard").append(')')
  }

  override fun fromJson(reader: JsonReader): CreditCard {
    var token: String? = null
    var name: String? = null
    var prefix: String? = null
    var lastFour: String? = null
    var brand: String? = null
    var isDefault: Boolean? = null
    var expirationMonth: String? = null
    var expirationYear: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for token fails here at once. A token that never appears is caught only
        // after the loop, in the constructor call.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
            "token", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> prefix = nullableStringAdapter.fromJson(reader)
        3 -> lastFour = nullableStringAdapter.fromJson(reader)
        4 -> brand = nullableStringAdapter.fromJson(reader)
        5 -> isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault",
            "isDefault", reader)
        6 -> expirationMonth = nullableStringAdapter.fromJson(reader)
        7 -> expirationYear = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"token":"t1","isDefault":false} the result has token t1, isDefault false and
    // every other field null. Leaving out isDefault throws the missing-property error instead.
    return CreditCard(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        name = name,
        prefix = prefix,
        lastFour = lastFour,
        brand = brand,
        isDefault = isDefault ?: throw Util.missingProperty("isDefault", "isDefault", reader),
        expirationMonth = expirationMonth,
        expirationYear = expirationYear
    )
  }

  override fun toJson(writer: JsonWriter, value: CreditCard?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("prefix")
    nullableStringAdapter.toJson(writer, value.prefix)
    writer.name("lastFour")
    nullableStringAdapter.toJson(writer, value.lastFour)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value.brand)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value.isDefault)
    writer.name("expirationMonth")
    nullableStringAdapter.toJson(writer, value.expirationMonth)
    writer.name("expirationYear")
    nullableStringAdapter.toJson(writer, value.expirationYear)
    writer.endObject()
  }
}
