/*
 * Converts OrderedTicketsProductEntity to and from JSON through Moshi, resolving the nested
 * variant, validity and validity-period adapters from the same Moshi instance at construction.
 * fromJson gathers the eleven keys into nullable locals in any order, skips unknown keys, and
 * builds the entity only after endObject. productId, subscription, whenCanITravel, ticketsVariant
 * and ticketsValidity must be present and non-null, while the other six fall back to null. toJson
 * writes every key in declaration order and hands nested objects and the period list to their own
 * adapters.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrderedTicketsProductEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<OrderedTicketsProductEntity>() {

    override fun fromJson(reader: JsonReader): OrderedTicketsProductEntity = localFromJson(reader)

    override fun toJson(writer: JsonWriter, value: OrderedTicketsProductEntity?) {
        // A null entity is refused here; nullable fields inside the entity are handled by the
        // nullable adapters below instead.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        return localToJson(writer, value)
    }

    /**
     * Positions 0 to 10 here are the indices matched in localFromJson's when, so this list must
     * stay in step with those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "label",
            "description", "quantity", "subscription", "whenCanITravel", "passengerCount",
            "position", "ticketsVariant", "ticketsValidity", "ticketsValidityPeriods")

    /**
     * Only productId uses this adapter; quantity, passengerCount and position go through
     * nullableIntAdapter instead.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType
            ?: error("GeneratedJsonAdapter(OrderedTicketsProductEntity) has no primitive type."),
            emptySet(), "productId")

    /**
     * label and description share this adapter, so either may be JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "label")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "quantity")

    /**
     * The primitive Boolean type makes subscription a required true or false value.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType
            ?: error("GeneratedJsonAdapter(OrderedTicketsProductEntity) has no primitive type."),
            emptySet(), "subscription")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "whenCanITravel")

    private val orderedTicketsVariantEntityAdapter: JsonAdapter<OrderedTicketsVariantEntity> =
            moshi.adapter<OrderedTicketsVariantEntity>(OrderedTicketsVariantEntity::class.java,
                    emptySet(), "ticketsVariant")

    private val orderedTicketsValidityEntityAdapter: JsonAdapter<OrderedTicketsValidityEntity> =
            moshi.adapter<OrderedTicketsValidityEntity>(OrderedTicketsValidityEntity::class.java,
                    emptySet(), "ticketsValidity")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi picks a list adapter that parses
     * each element as OrderedTicketsValidityPeriodEntity; a bare List class would lose that
     * element type.
     */
    private val nullableListOfOrderedTicketsValidityPeriodEntityAdapter:
            JsonAdapter<List<OrderedTicketsValidityPeriodEntity>?> = moshi.adapter<List<OrderedTicketsValidityPeriodEntity>?>(Types.newParameterizedType(
            List::class.java, OrderedTicketsValidityPeriodEntity::class.java), emptySet(), "ticketsValidityPeriods")

    override fun toString(): String = "GeneratedJsonAdapter(${"OrderedTicketsProductEntity"})"

    private fun localFromJson(reader: JsonReader): OrderedTicketsProductEntity {
        reader.beginObject()
        var productId: Int? = null
        var label: String? = null
        var description: String? = null
        var quantity: Int? = null
        var subscription: Boolean? = null
        var whenCanITravel: String? = null
        var passengerCount: Int? = null
        var position: Int? = null
        var ticketsVariant: OrderedTicketsVariantEntity? = null
        var ticketsValidity: OrderedTicketsValidityEntity? = null
        var ticketsValidityPeriods: List<OrderedTicketsValidityPeriodEntity>? = null
        // A repeated key overwrites its local, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                        "productId", reader)
                // label, description, quantity, passengerCount and position accept both null and
                // absence without error.
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> quantity = nullableIntAdapter.fromJson(reader)
                4 -> subscription = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscription",
                        "subscription", reader)
                5 -> whenCanITravel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whenCanITravel",
                        "whenCanITravel", reader)
                6 -> passengerCount = nullableIntAdapter.fromJson(reader)
                7 -> position = nullableIntAdapter.fromJson(reader)
                // A JSON null here fails at once with unexpectedNull, while an absent key fails
                // later with missingProperty.
                8 -> ticketsVariant = orderedTicketsVariantEntityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ticketsVariant", "ticketsVariant", reader)
                9 -> ticketsValidity = orderedTicketsValidityEntityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ticketsValidity", "ticketsValidity", reader)
                // An absent key and an explicit null both give null rather than an empty list; an
                // empty JSON array gives an empty list.
                10 -> ticketsValidityPeriods = nullableListOfOrderedTicketsValidityPeriodEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example,
        // {"productId":1,"subscription":false,"whenCanITravel":"x","ticketsVariant":{…},"ticketsValidity":{…}}
        // yields an entity whose other six fields are null, while dropping subscription throws
        // missingProperty.
        return OrderedTicketsProductEntity(
                productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
                label = label,
                description = description,
                quantity = quantity,
                subscription = subscription ?: throw Util.missingProperty("subscription", "subscription", reader),
                whenCanITravel = whenCanITravel ?: throw Util.missingProperty("whenCanITravel", "whenCanITravel",
                reader),
                passengerCount = passengerCount,
                position = position,
                ticketsVariant = ticketsVariant ?: throw Util.missingProperty("ticketsVariant", "ticketsVariant",
                reader),
                ticketsValidity = ticketsValidity ?: throw Util.missingProperty("ticketsValidity", "ticketsValidity",
                reader),
                ticketsValidityPeriods = ticketsValidityPeriods)
    }

    private fun localToJson(writer: JsonWriter, value: OrderedTicketsProductEntity) {
        // Key order follows the constructor. Null values are handed to the writer, which leaves
        // out their keys unless serializeNulls is on.
        writer.beginObject()
        writer.name("productId")
        intAdapter.toJson(writer, value.productId)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("quantity")
        nullableIntAdapter.toJson(writer, value.quantity)
        writer.name("subscription")
        booleanAdapter.toJson(writer, value.subscription)
        writer.name("whenCanITravel")
        stringAdapter.toJson(writer, value.whenCanITravel)
        writer.name("passengerCount")
        nullableIntAdapter.toJson(writer, value.passengerCount)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value.position)
        writer.name("ticketsVariant")
        orderedTicketsVariantEntityAdapter.toJson(writer, value.ticketsVariant)
        writer.name("ticketsValidity")
        orderedTicketsValidityEntityAdapter.toJson(writer, value.ticketsValidity)
        // A null period list is written as null, not as an empty array.
        writer.name("ticketsValidityPeriods")
        nullableListOfOrderedTicketsValidityPeriodEntityAdapter.toJson(writer, value.ticketsValidityPeriods)
        writer.endObject()
    }
}
