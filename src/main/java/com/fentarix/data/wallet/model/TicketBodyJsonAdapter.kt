/*
 * Converts TicketBody to and from a JSON object whose walletId string and activatedAt value are
 * both required. fromJson reads the keys in one pass and matches each one against the options
 * table by index: 0 is walletId, 1 is activatedAt, and unknown keys are skipped. activatedAt uses
 * whatever LocalDateTime adapter the supplied Moshi instance provides. toJson writes both keys in
 * a fixed order through the same two delegate adapters.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class TicketBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("walletId", "activatedAt")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "walletId")

  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "activatedAt")

  override fun fromJson(reader: JsonReader): TicketBody {
    var walletId: String? = null
    var activatedAt: LocalDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull. If a key repeats, the later value
        // overwrites the earlier one.
        0 -> walletId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("walletId", "walletId", reader)
        1 -> activatedAt = localDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("activatedAt", "activatedAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local at null, which raises missingProperty, so both {}
    // and {"walletId":"a"} fail.
    return TicketBody(
        walletId = walletId ?: throw Util.missingProperty("walletId", "walletId", reader),
        activatedAt = activatedAt ?: throw Util.missingProperty("activatedAt", "activatedAt",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TicketBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("walletId")
    stringAdapter.toJson(writer, value.walletId)
    writer.name("activatedAt")
    localDateTimeAdapter.toJson(writer, value.activatedAt)
    writer.endObject()
  }

  /**
   * The capacity equals the label's exact length: 21 + 10 + 1 = 32 characters.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("TicketBody").append(')')
  }
}
