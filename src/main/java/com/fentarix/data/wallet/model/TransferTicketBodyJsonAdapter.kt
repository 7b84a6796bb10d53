/*
 * Converts TransferTicketBody to and from a JSON object holding two required integers, userId and
 * walletId. A single Int adapter reads and writes both fields. Keys are matched by their index in
 * the options table, and unknown keys are skipped. A JSON null for either field fails with
 * unexpectedNull, and an absent field fails with missingProperty.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransferTicketBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransferTicketBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "walletId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "userId")

  override fun fromJson(reader: JsonReader): TransferTicketBody {
    var userId: Int? = null
    var walletId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("userId", "userId", reader)
        1 -> walletId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("walletId", "walletId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are passed by position, not by name, and both are Int, so swapping these two
    // lines would still compile but would swap the values.
    return TransferTicketBody(
        userId ?: throw Util.missingProperty("userId", "userId", reader),
        walletId ?: throw Util.missingProperty("walletId", "walletId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TransferTicketBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    intAdapter.toJson(writer, value.userId)
    writer.name("walletId")
    intAdapter.toJson(writer, value.walletId)
    writer.endObject()
  }

  /**
   * 40 = 21 + 18 + 1, the exact length of the label.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("TransferTicketBody").append(')')
  }
}
