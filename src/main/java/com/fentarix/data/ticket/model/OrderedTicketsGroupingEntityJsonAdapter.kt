/*
 * Converts between a JSON object and OrderedTicketsGroupingEntity in the same way as the category
 * adapter. The constructor gets per-type adapters from Moshi, and fromJson fills local nullables
 * by key index. Required properties are checked after the object closes, and toJson writes all
 * keys in a fixed order. Nullability differs from the category adapter: here label and areaMap may
 * be null, while areaDescription and icon are required.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrderedTicketsGroupingEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrderedTicketsGroupingEntity>() {
  /**
   * selectName returns indexes 0 to 8 in this order, and the when branches in fromJson rely on it;
   * position is index 7 here, not 1 as in the category adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupingId", "categoryId",
      "label", "description", "areaMap", "areaDescription", "icon", "position", "ticketsCatalogues")

  /**
   * Shared by groupingId, categoryId and position.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "groupingId")

  /**
   * Used only for label and areaMap, the two properties that accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  /**
   * Each catalogue element is decoded by whatever adapter Moshi supplies for
   * OrderedTicketsCatalogueEntity.
   */
  private val listOfOrderedTicketsCatalogueEntityAdapter:
      JsonAdapter<List<OrderedTicketsCatalogueEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderedTicketsCatalogueEntity::class.java), emptySet(), "ticketsCatalogues")

  override fun fromJson(reader: JsonReader): OrderedTicketsGroupingEntity {
    var groupingId: Int? = null
    var categoryId: Int? = null
    var label: String? = null
    var description: String? = null
    var areaMap: String? = null
    var areaDescription: String? = null
    var icon: String? = null
    var position: Int? = null
    var ticketsCatalogues: List<OrderedTicketsCatalogueEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groupingId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("groupingId", "groupingId", reader)
        1 -> categoryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
            "categoryId", reader)
        // A null or absent label stays null, unlike description just below.
        2 -> label = nullableStringAdapter.fromJson(reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        4 -> areaMap = nullableStringAdapter.fromJson(reader)
        // areaDescription and icon are required strings here, so a JSON null for either throws
        // unexpectedNull even though the category adapter accepts it.
        5 -> areaDescription = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("areaDescription", "areaDescription", reader)
        6 -> icon = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("icon", "icon", reader)
        7 -> position = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("position", "position", reader)
        8 -> ticketsCatalogues = listOfOrderedTicketsCatalogueEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ticketsCatalogues", "ticketsCatalogues", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with every key except icon reads through the loop, then fails here with
    // missingProperty naming icon; label and areaMap need no check.
    return OrderedTicketsGroupingEntity(
        groupingId = groupingId ?: throw Util.missingProperty("groupingId", "groupingId", reader),
        categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
        label = label,
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        areaMap = areaMap,
        areaDescription = areaDescription ?: throw Util.missingProperty("areaDescription",
            "areaDescription", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        ticketsCatalogues = ticketsCatalogues ?: throw Util.missingProperty("ticketsCatalogues",
            "ticketsCatalogues", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderedTicketsGroupingEntity?) {
    // The check comes before beginObject, so the writer receives no partial object.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupingId")
    intAdapter.toJson(writer, value.groupingId)
    writer.name("categoryId")
    intAdapter.toJson(writer, value.categoryId)
    writer.name("label")
    // For a null label the name is still emitted, and the writer's serializeNulls setting decides
    // what appears in the output.
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("areaMap")
    nullableStringAdapter.toJson(writer, value.areaMap)
    writer.name("areaDescription")
    stringAdapter.toJson(writer, value.areaDescription)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("position")
    intAdapter.toJson(writer, value.position)
    writer.name("ticketsCatalogues")
    listOfOrderedTicketsCatalogueEntityAdapter.toJson(writer, value.ticketsCatalogues)
    writer.endObject()
  }

  /**
   * Capacity 50 equals the result length: 21 prefix characters, 28 for the type name and one
   * parenthesis.
   */
  override fun toString(): String =
      buildString(50) {
          append("GeneratedJsonAdapter(").append("OrderedTicketsGroupingEntity").append(')')
        }
}
