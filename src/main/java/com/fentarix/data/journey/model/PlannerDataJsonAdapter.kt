/*
 * Converts PlannerData to and from a JSON object with two required keys, tickets and journey. Each
 * value goes through its own nested adapter, taken from the Moshi instance passed to the
 * constructor. fromJson accepts the keys in any order and skips unknown keys. It builds the result
 * only after the whole object has been read. toJson writes both keys in a fixed order.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.fentarix.data.journey.JourneyTicketsEntity

@OptIn(ExperimentalStdlibApi::class)
class PlannerDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlannerData>() {
    /**
     * The indices here are what selectName returns: 0 for tickets, 1 for journey, and -1 for any
     * other key, so reordering this list means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "tickets",
            "journey")
    private val journeyTicketsEntityAdapter: JsonAdapter<JourneyTicketsEntity> =
        moshi.adapter<JourneyTicketsEntity>(JourneyTicketsEntity::class.java, emptySet(),
            "tickets")
    private val journeyEntityAdapter: JsonAdapter<JourneyEntity> =
        moshi.adapter<JourneyEntity>(JourneyEntity::class.java, emptySet(), "journey")

    /**
     * The capacity of 33 is the exact length of the result: 21 characters for the prefix, 11 for
     * PlannerData and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PlannerData").append(')')
    }

    override fun fromJson(reader: JsonReader): PlannerData {
        // Both holders start null, meaning the key has not been seen yet.
        var tickets: JourneyTicketsEntity? = null
        var journey: JourneyEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a present key is rejected at once, and a repeated key
                // overwrites the earlier value.
                0 -> tickets = journeyTicketsEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tickets", "tickets", reader)
                1 -> journey = journeyEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("journey", "journey", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after endObject, so an absent key is reported here; for example, an
        // object holding only tickets fails on journey.
        return PlannerData(
            tickets = tickets ?: throw Util.missingProperty("tickets", "tickets", reader),
            journey = journey ?: throw Util.missingProperty("journey", "journey", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlannerData?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes tickets and then journey, whatever order the input had.
        writer.beginObject()
        writer.name("tickets")
        journeyTicketsEntityAdapter.toJson(writer, value_.tickets)
        writer.name("journey")
        journeyEntityAdapter.toJson(writer, value_.journey)
        writer.endObject()
    }
}
