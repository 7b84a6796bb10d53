/*
 * Converts WalletActivationResultEntity to and from JSON. walletId and success are required, while
 * activatedAt and reason are optional. One nullable string adapter is shared by activatedAt and
 * reason, so either field may be JSON null or absent and then stays null. activatedAt is kept here
 * as plain text, unlike the LocalDateTime in TicketBody.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalletActivationResultEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletActivationResultEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("walletId", "success",
      "activatedAt", "reason")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "walletId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "activatedAt")

  override fun fromJson(reader: JsonReader): WalletActivationResultEntity {
    var walletId: String? = null
    var success: Boolean? = null
    var activatedAt: String? = null
    var reason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> walletId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("walletId", "walletId", reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("success", "success", reader)
        // There is no null check here, so a JSON null and a missing key both leave activatedAt
        // null.
        2 -> activatedAt = nullableStringAdapter.fromJson(reader)
        3 -> reason = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only walletId and success can throw missingProperty. For example,
    // {"walletId":"w1","success":true} yields activatedAt = null and reason = null.
    return WalletActivationResultEntity(
        walletId = walletId ?: throw Util.missingProperty("walletId", "walletId", reader),
        success = success ?: throw Util.missingProperty("success", "success", reader),
        activatedAt = activatedAt,
        reason = reason
    )
  }

  override fun toJson(writer: JsonWriter, value: WalletActivationResultEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("walletId")
    stringAdapter.toJson(writer, value.walletId)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    // Null fields still get their name written, so the pair comes out as "activatedAt":null unless
    // the writer is set to drop nulls.
    writer.name("activatedAt")
    nullableStringAdapter.toJson(writer, value.activatedAt)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value.reason)
    writer.endObject()
  }

  /**
   * 50 = 21 + 28 + 1, the exact length of the label.
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("WalletActivationResultEntity").append(')')
  }
}
