/*
 * Converts CatalogueColorEntity to and from a JSON object with one "value" string. fromJson reads
 * names in any order and skips unknown ones. It builds the entity only after the object closes, so
 * a value that is null or missing throws.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatalogueColorEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogueColorEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("CatalogueColorEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): CatalogueColorEntity {
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the name in options (0 for "value") or -1 for any other
      // name.
      when (reader.selectName(options)) {
        0 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no "value" key reaches here with value still null and fails as a missing
    // property.
    return CatalogueColorEntity(
        value = value ?: throw Util.missingProperty("value", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CatalogueColorEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
