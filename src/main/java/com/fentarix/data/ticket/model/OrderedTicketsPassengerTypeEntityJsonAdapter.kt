/*
 * Converts OrderedTicketsPassengerTypeEntity to and from JSON through Moshi, using one delegate
 * adapter per value type taken from the Moshi instance at construction. fromJson collects keys
 * into nullable locals in any order and skips unknown ones. It builds the entity only after
 * endObject, so a required key that is missing or JSON null throws a JsonDataException built by
 * Util. toJson writes the four keys in a fixed order.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderedTicketsPassengerTypeEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<OrderedTicketsPassengerTypeEntity>() {

    override fun fromJson(reader: JsonReader): OrderedTicketsPassengerTypeEntity = localFromJson(reader)

    override fun toJson(writer: JsonWriter, value: OrderedTicketsPassengerTypeEntity?) {
        // A null entity is refused rather than written as JSON null; callers that need null output
        // wrap this adapter with nullSafe().
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        return localToJson(writer, value)
    }

    /**
     * The index of each name here is the number selectName returns below, so reordering this list
     * means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("passengerTypeId", "label",
            "description", "position")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType
            ?: error("GeneratedJsonAdapter(OrderedTicketsPassengerTypeEntity) has no primitive type.") ,
            emptySet(), "passengerTypeId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "label")

    /**
     * The boxed Int type lets a JSON null position pass through to the entity.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "position")

    override fun toString(): String = "GeneratedJsonAdapter(${"OrderedTicketsPassengerTypeEntity"})"

    private fun localFromJson(reader: JsonReader): OrderedTicketsPassengerTypeEntity {
        reader.beginObject()
        var passengerTypeId: Int? = null
        var label: String? = null
        var description: String? = null
        var position: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> passengerTypeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passengerTypeId",
                        "passengerTypeId", reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                3 -> position = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object is read. For example,
        // {"label":"A","description":"B"} parses fully, then throws missingProperty for
        // passengerTypeId.
        return OrderedTicketsPassengerTypeEntity(
                passengerTypeId = passengerTypeId ?: throw Util.missingProperty("passengerTypeId", "passengerTypeId", reader),
                label = label ?: throw Util.missingProperty("label", "label", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                position = position)
    }

    private fun localToJson(writer: JsonWriter, value: OrderedTicketsPassengerTypeEntity) {
        writer.beginObject()
        writer.name("passengerTypeId")
        intAdapter.toJson(writer, value.passengerTypeId)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value.position)
        writer.endObject()
    }
}
