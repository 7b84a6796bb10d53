/*
 * Unwraps a top-level object that holds one contact key into SupportDetailsEntity, hands the
 * nested object to Moshi's SupportContact adapter, and wraps it back on output. Any other
 * top-level key is ignored.
 */
package com.fentarix.data.account.contactus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SupportDetailsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SupportDetailsEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contact")

  /**
   * Resolved once here and reused for every call; errors raised while parsing the nested object
   * propagate out of fromJson.
   */
  private val supportContactAdapter: JsonAdapter<SupportContact> = moshi.adapter(SupportContact::class.java, emptySet(),
      "contact")

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("SupportDetailsEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): SupportDetailsEntity {
    var contact: SupportContact? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> contact = supportContactAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contact",
            "contact", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Without a contact key, as in {}, this throws instead of building an empty entity.
    return SupportDetailsEntity(
        contact = contact ?: throw Util.missingProperty("contact", "contact", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SupportDetailsEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contact")
    supportContactAdapter.toJson(writer, value.contact)
    writer.endObject()
  }
}
