/*
 * Converts WalletResponse to and from a JSON object whose "items" array holds wallet items. Each
 * item is read and written by the WalletItemEntity list adapter from Moshi. Unknown keys are
 * skipped. "items" must be present and non-null, though it may be empty.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WalletResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WalletResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val listOfWalletItemEntityAdapter: JsonAdapter<List<WalletItemEntity>> = moshi.adapter(Types.newParameterizedType(List::class.java, WalletItemEntity::class.java), emptySet(),
      "items")

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("WalletResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WalletResponse {
    var items: List<WalletItemEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null array throws here, and an empty array gives an empty list.
        0 -> items = listOfWalletItemEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
            "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A response with no "items" key fails as a missing property rather than becoming an empty
    // wallet.
    return WalletResponse(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WalletResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfWalletItemEntityAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
