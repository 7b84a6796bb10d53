/*
 * Reads and writes OrderedTicketsValidityPeriodEntity as a JSON object with six keys. validityId
 * and recurringDays must be present and non-null. dateFrom, timeFrom, dateTo and timeTo may be
 * null or absent. fromJson collects the values in any key order and builds the entity after the
 * object closes, and toJson writes all six keys in one fixed order.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderedTicketsValidityPeriodEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrderedTicketsValidityPeriodEntity>() {
  /**
   * The indexes follow this order: 0 is validityId, 1 is recurringDays, and 2 to 5 are the four
   * optional date and time keys.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("validityId", "recurringDays", "dateFrom", "timeFrom",
      "dateTo", "timeTo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "validityId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recurringDays")

  /**
   * This adapter is typed as nullable, so the four optional fields can take a JSON null without
   * the unexpectedNull check that the required ones get.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dateFrom")

  override fun fromJson(reader: JsonReader): OrderedTicketsValidityPeriodEntity {
    var validityId: Int? = null
    var recurringDays: String? = null
    var dateFrom: String? = null
    var timeFrom: String? = null
    var dateTo: String? = null
    var timeTo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> validityId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validityId",
            "validityId", reader)
        1 -> recurringDays = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recurringDays",
            "recurringDays", reader)
        // There is no null check here. An explicit null and a missing key both leave dateFrom
        // null, and the same is true for the three keys below.
        2 -> dateFrom = nullableStringAdapter.fromJson(reader)
        3 -> timeFrom = nullableStringAdapter.fromJson(reader)
        4 -> dateTo = nullableStringAdapter.fromJson(reader)
        5 -> timeTo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only validityId and recurringDays can fail with missingProperty. For example, an object that
    // holds only recurringDays throws for validityId.
    return OrderedTicketsValidityPeriodEntity(
        validityId = validityId ?: throw Util.missingProperty("validityId", "validityId", reader),
        recurringDays = recurringDays ?: throw Util.missingProperty("recurringDays", "recurringDays",
            reader),
        dateFrom = dateFrom,
        timeFrom = timeFrom,
        dateTo = dateTo,
        timeTo = timeTo
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderedTicketsValidityPeriodEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validityId")
    intAdapter.toJson(writer, value.validityId)
    writer.name("recurringDays")
    stringAdapter.toJson(writer, value.recurringDays)
    writer.name("dateFrom")
    // The name is written even when the optional value is null. Whether the null actually appears
    // in the output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.dateFrom)
    writer.name("timeFrom")
    nullableStringAdapter.toJson(writer, value.timeFrom)
    writer.name("dateTo")
    nullableStringAdapter.toJson(writer, value.dateTo)
    writer.name("timeTo")
    nullableStringAdapter.toJson(writer, value.timeTo)
    writer.endObject()
  }

  /**
   * The capacity of 56 is 21 prefix characters, 34 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("OrderedTicketsValidityPeriodEntity").append(')')
  }
}
