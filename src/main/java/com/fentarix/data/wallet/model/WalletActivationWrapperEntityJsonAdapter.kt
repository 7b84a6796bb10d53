/*
 * Converts WalletActivationWrapperEntity to and from JSON. The data list is read through a List
 * adapter obtained from Moshi, which parses each element with WalletActivationResultEntity's own
 * adapter. Because of this, a single element missing walletId or success fails the whole wrapper.
 * Only success is required; data and message may be null or absent.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WalletActivationWrapperEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletActivationWrapperEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success", "message")

  /**
   * Types.newParameterizedType builds the full List<WalletActivationResultEntity> type, because
   * List::class.java alone would lose the element type.
   */
  private val nullableListOfWalletActivationResultEntityAdapter:
      JsonAdapter<List<WalletActivationResultEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletActivationResultEntity::class.java),
      emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  override fun fromJson(reader: JsonReader): WalletActivationWrapperEntity {
    var data: List<WalletActivationResultEntity>? = null
    var success: Boolean? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing data key both give data = null, while an empty array gives an
        // empty list.
        0 -> data = nullableListOfWalletActivationResultEntityAdapter.fromJson(reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("success", "success", reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"success":false,"message":"x"} yields data = null and message = "x". Without
    // success, it throws missingProperty.
    return WalletActivationWrapperEntity(
        data = data,
        success = success ?: throw Util.missingProperty("success", "success", reader),
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value: WalletActivationWrapperEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfWalletActivationResultEntityAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  /**
   * 51 = 21 + 29 + 1, the exact length of the label.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("WalletActivationWrapperEntity").append(')')
  }
}
