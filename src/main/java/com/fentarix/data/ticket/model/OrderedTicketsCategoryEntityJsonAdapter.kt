/*
 * Converts between a JSON object and OrderedTicketsCategoryEntity with Moshi's streaming reader
 * and writer. The constructor asks Moshi for one adapter per value type, and both directions hand
 * each property to those adapters. fromJson accepts keys in any order, keeps them in local
 * nullables and builds the entity only after the closing brace. toJson writes every key in one
 * fixed order.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrderedTicketsCategoryEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrderedTicketsCategoryEntity>() {
  /**
   * Key order fixes the index that selectName returns, and the when branches in fromJson depend on
   * it: categoryId is 0 and ticketsGroupings is 7, so inserting or reordering a name means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "position", "label",
      "description", "areaMap", "areaDescription", "icon", "ticketsGroupings")

  /**
   * One Int adapter serves both categoryId and position; the name passed here only labels a
   * failure to look the adapter up.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "categoryId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  /**
   * Same String type as stringAdapter but accepts JSON null; used for areaMap, areaDescription and
   * icon.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "areaMap")

  private val listOfOrderedTicketsGroupingEntityAdapter:
      JsonAdapter<List<OrderedTicketsGroupingEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderedTicketsGroupingEntity::class.java), emptySet(), "ticketsGroupings")

  override fun fromJson(reader: JsonReader): OrderedTicketsCategoryEntity {
    var categoryId: Int? = null
    var position: Int? = null
    var label: String? = null
    var description: String? = null
    var areaMap: String? = null
    var areaDescription: String? = null
    var icon: String? = null
    var ticketsGroupings: List<OrderedTicketsGroupingEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // A required property that is present with a JSON null fails here at once with
        // unexpectedNull, while an absent one is only caught after the object ends.
        0 -> categoryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
            "categoryId", reader)
        1 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        // Absent or explicit null both leave these three as null in the entity.
        4 -> areaMap = nullableStringAdapter.fromJson(reader)
        5 -> areaDescription = nullableStringAdapter.fromJson(reader)
        6 -> icon = nullableStringAdapter.fromJson(reader)
        7 -> ticketsGroupings = listOfOrderedTicketsGroupingEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ticketsGroupings", "ticketsGroupings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked here, after endObject; for example
    // {"categoryId":3,"label":"A","description":"B","ticketsGroupings":[]} reads through the loop
    // but then throws missingProperty for position.
    return OrderedTicketsCategoryEntity(
        categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        areaMap = areaMap,
        areaDescription = areaDescription,
        icon = icon,
        ticketsGroupings = ticketsGroupings ?: throw Util.missingProperty("ticketsGroupings",
            "ticketsGroupings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderedTicketsCategoryEntity?) {
    // The check comes before beginObject, so nothing is written when it fails.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryId")
    intAdapter.toJson(writer, value.categoryId)
    writer.name("position")
    intAdapter.toJson(writer, value.position)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("areaMap")
    // A null areaMap still emits its name; the writer's serializeNulls setting decides whether a
    // null value or no key at all reaches the output.
    nullableStringAdapter.toJson(writer, value.areaMap)
    writer.name("areaDescription")
    nullableStringAdapter.toJson(writer, value.areaDescription)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value.icon)
    writer.name("ticketsGroupings")
    listOfOrderedTicketsGroupingEntityAdapter.toJson(writer, value.ticketsGroupings)
    writer.endObject()
  }

  /**
   * Capacity 50 matches the result length: a 21-character prefix, the 28-character type name and
   * one parenthesis.
   */
  override fun toString(): String =
      buildString(50) {
          append("GeneratedJsonAdapter(").append("OrderedTicketsCategoryEntity").append(')')
        }
}
