/*
 * Reads and writes MarketingPreferencesEntity, where email, sms and telephone are all required
 * booleans. fromJson accepts the keys in any order and skips unknown ones. After endObject it
 * throws for the first missing flag in constructor order. toJson always writes all three.
 */
package com.fentarix.data.account.marketingpreferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MarketingPreferencesEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MarketingPreferencesEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "sms", "telephone")

  /**
   * Boolean::class.java is the primitive boolean type, and its adapter cannot yield null, so a
   * JSON null for any flag fails the read.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "email")

  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("MarketingPreferencesEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): MarketingPreferencesEntity {
    var email: Boolean? = null
    var sms: Boolean? = null
    var telephone: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
            "email", reader)
        1 -> sms = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sms",
            "sms", reader)
        2 -> telephone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("telephone",
            "telephone", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName consumes the name first and
          // skipValue then drops the whole value, nested arrays or objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"email":true,"sms":false} reads without error up to this point, then fails
    // here because telephone is missing.
    return MarketingPreferencesEntity(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        sms = sms ?: throw Util.missingProperty("sms", "sms", reader),
        telephone = telephone ?: throw Util.missingProperty("telephone", "telephone", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MarketingPreferencesEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    booleanAdapter.toJson(writer, value.email)
    writer.name("sms")
    booleanAdapter.toJson(writer, value.sms)
    writer.name("telephone")
    booleanAdapter.toJson(writer, value.telephone)
    writer.endObject()
  }
}
