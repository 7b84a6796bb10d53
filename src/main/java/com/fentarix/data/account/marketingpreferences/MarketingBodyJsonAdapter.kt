/*
 * Converts MarketingBody, whose three channel flags may each be null, to and from JSON. Every key
 * is optional. fromJson starts each flag at null and overwrites only those present, so {} reads as
 * three nulls, and no presence check follows endObject.
 */
package com.fentarix.data.account.marketingpreferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MarketingBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MarketingBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "sms", "telephone")

  /**
   * Boolean::class.javaObjectType gives the boxed adapter, which passes a JSON null through as
   * null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "email")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("MarketingBody").append(')')
  }

  override fun fromJson(reader: JsonReader): MarketingBody {
    var email: Boolean? = null
    var sms: Boolean? = null
    var telephone: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = nullableBooleanAdapter.fromJson(reader)
        1 -> sms = nullableBooleanAdapter.fromJson(reader)
        2 -> telephone = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MarketingBody(
        email = email,
        sms = sms,
        telephone = telephone
    )
  }

  override fun toJson(writer: JsonWriter, value: MarketingBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    // A null flag is written as a null value, which Moshi's writer drops together with its name
    // unless serializeNulls is set. With only email non-null, for example, the output is
    // {"email":true}.
    nullableBooleanAdapter.toJson(writer, value.email)
    writer.name("sms")
    nullableBooleanAdapter.toJson(writer, value.sms)
    writer.name("telephone")
    nullableBooleanAdapter.toJson(writer, value.telephone)
    writer.endObject()
  }
}
