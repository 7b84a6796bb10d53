/*
 * Reads and writes the outer JSON object, whose only recognised key is "data". It hands that value
 * to the InitData adapter obtained from Moshi and rejects a result that is null or absent.
 */
package com.fentarix.data.init.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InitEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InitEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val initDataAdapter: JsonAdapter<InitData> =
      moshi.adapter(InitData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): InitEntity {
    var data: InitData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for data fails here with unexpectedNull, before the rest of the object
        // is read.
        0 -> data = initDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body with no data key arrives here with data still null and fails with missingProperty.
    return InitEntity(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: InitEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    initDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * The capacity 32 is the length of GeneratedJsonAdapter(InitEntity): 21 characters of prefix, 10
   * for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("InitEntity").append(')')
  }
}
