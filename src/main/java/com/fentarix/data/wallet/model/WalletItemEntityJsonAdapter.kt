/*
 * Converts WalletItemEntity to and from JSON, including its nested children. The children list
 * adapter comes from Moshi for List<WalletItemEntity>, so each child object is read by a
 * WalletItemEntity adapter again, and a child can have children of its own. fromJson keeps every
 * field in a nullable local and reads keys in any order. It then requires id, ticketId,
 * ticketGroupActivatedCount, expiryDate and isTicketGroup, while the other seven may be null or
 * absent. toJson writes all twelve names in a fixed order.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class WalletItemEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WalletItemEntity>() {
  /**
   * The position of each name is the number matched in the when of fromJson. Reordering this list
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ticketId", "carnetId",
      "ticketGroupActivatedCount", "activatedAt", "activateFrom", "expiryDate", "giftedFromDate",
      "giftRestricted", "isTicketGroup", "children", "qrCodes")

  /**
   * One Int adapter serves id, ticketId and ticketGroupActivatedCount. The name passed only labels
   * the property.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "carnetId")

  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(LocalDateTime::class.java, emptySet(),
      "activatedAt")

  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java, emptySet(),
      "expiryDate")

  /**
   * javaObjectType asks for boxed Boolean so that null can be read. booleanAdapter below uses the
   * primitive type for the required flag.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "giftRestricted")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isTicketGroup")

  /**
   * The nested adapter resolves WalletItemEntity through Moshi, which is how children get the same
   * required-field checks as the top level.
   */
  private val nullableListOfWalletItemEntityAdapter: JsonAdapter<List<WalletItemEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WalletItemEntity::class.java), emptySet(),
      "children")

  private val nullableListOfQrCodeEntityAdapter: JsonAdapter<List<QrCodeEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, QrCodeEntity::class.java), emptySet(),
      "qrCodes")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("WalletItemEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): WalletItemEntity {
    var id: Int? = null
    var ticketId: Int? = null
    var carnetId: String? = null
    var ticketGroupActivatedCount: Int? = null
    var activatedAt: LocalDateTime? = null
    var activateFrom: LocalDateTime? = null
    var expiryDate: LocalDateTime? = null
    var giftedFromDate: LocalDateTime? = null
    var giftRestricted: Boolean? = null
    var isTicketGroup: Boolean? = null
    var children: List<WalletItemEntity>? = null
    var qrCodes: List<QrCodeEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Explicit null in a required field throws unexpectedNull with the property name and the
        // reader's path.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        1 -> ticketId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketId",
            "ticketId", reader)
        // Nullable fields treat null and absence alike. Both leave the local null.
        2 -> carnetId = nullableStringAdapter.fromJson(reader)
        3 -> ticketGroupActivatedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketGroupActivatedCount",
            "ticketGroupActivatedCount", reader)
        4 -> activatedAt = nullableLocalDateTimeAdapter.fromJson(reader)
        5 -> activateFrom = nullableLocalDateTimeAdapter.fromJson(reader)
        6 -> expiryDate = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryDate",
            "expiryDate", reader)
        7 -> giftedFromDate = nullableLocalDateTimeAdapter.fromJson(reader)
        8 -> giftRestricted = nullableBooleanAdapter.fromJson(reader)
        9 -> isTicketGroup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTicketGroup",
            "isTicketGroup", reader)
        // A null or missing children or qrCodes list stays null. getAllQrCodes on the entity
        // treats null as empty.
        10 -> children = nullableListOfWalletItemEntityAdapter.fromJson(reader)
        11 -> qrCodes = nullableListOfQrCodeEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order. For example, {"id":1,"ticketId":2} fails on
    // ticketGroupActivatedCount before expiryDate or isTicketGroup are looked at.
    return WalletItemEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        ticketId = ticketId ?: throw Util.missingProperty("ticketId", "ticketId", reader),
        carnetId = carnetId,
        ticketGroupActivatedCount = ticketGroupActivatedCount ?: throw Util.missingProperty("ticketGroupActivatedCount", "ticketGroupActivatedCount", reader),
        activatedAt = activatedAt,
        activateFrom = activateFrom,
        expiryDate = expiryDate ?: throw Util.missingProperty("expiryDate", "expiryDate", reader),
        giftedFromDate = giftedFromDate,
        giftRestricted = giftRestricted,
        isTicketGroup = isTicketGroup ?: throw Util.missingProperty("isTicketGroup", "isTicketGroup", reader),
        children = children,
        qrCodes = qrCodes
    )
  }

  /**
   * Fields are written in the same order as the options list.
   */
  override fun toJson(writer: JsonWriter, value: WalletItemEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("ticketId")
    intAdapter.toJson(writer, value.ticketId)
    writer.name("carnetId")
    nullableStringAdapter.toJson(writer, value.carnetId)
    writer.name("ticketGroupActivatedCount")
    intAdapter.toJson(writer, value.ticketGroupActivatedCount)
    writer.name("activatedAt")
    nullableLocalDateTimeAdapter.toJson(writer, value.activatedAt)
    writer.name("activateFrom")
    nullableLocalDateTimeAdapter.toJson(writer, value.activateFrom)
    writer.name("expiryDate")
    localDateTimeAdapter.toJson(writer, value.expiryDate)
    writer.name("giftedFromDate")
    nullableLocalDateTimeAdapter.toJson(writer, value.giftedFromDate)
    writer.name("giftRestricted")
    nullableBooleanAdapter.toJson(writer, value.giftRestricted)
    writer.name("isTicketGroup")
    booleanAdapter.toJson(writer, value.isTicketGroup)
    writer.name("children")
    // Each child is written through the nested adapter, so the whole tree is serialized.
    nullableListOfWalletItemEntityAdapter.toJson(writer, value.children)
    writer.name("qrCodes")
    nullableListOfQrCodeEntityAdapter.toJson(writer, value.qrCodes)
    writer.endObject()
  }
}
