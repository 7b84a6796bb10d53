/*
 * Converts ActivateTicketBody to and from JSON, handing the tickets array to a List<TicketBody>
 * adapter obtained from Moshi once at construction. Reading fails if tickets is absent or null,
 * and other keys are skipped; writing emits a single tickets key.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActivateTicketBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ActivateTicketBody>() {
    /**
     * selectName returns the index of a matched name, so 0 means tickets and -1 means any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tickets")

    private val listOfTicketBodyAdapter : JsonAdapter<List<TicketBody>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TicketBody::class.java),
            emptySet(), "tickets")

    override fun fromJson(reader: JsonReader): ActivateTicketBody {
        reader.beginObject()
        var tickets: List<TicketBody>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tickets = listOfTicketBodyAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, before the rest of the object is
                    // read.
                    if (tickets == null) {
                        throw Util.unexpectedNull("tickets", "tickets",
                            reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This check runs only after endObject, so a missing key is reported once the whole object
        // has been consumed; a repeated key keeps its last value.
        if (tickets == null) {
            throw Util.missingProperty("tickets", "tickets", reader)
        }

        return ActivateTicketBody(tickets)
    }

    override fun toJson(writer: JsonWriter, value: ActivateTicketBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("tickets")
        listOfTicketBodyAdapter.toJson(writer, value.tickets)
        writer.endObject()
    }

    /**
     * The capacity of 40 is the 21 characters of the prefix, the 18 of the class name and the
     * closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(40).append("GeneratedJsonAdapter(").append("ActivateTicketBody").append(')')
            .toString()
}
