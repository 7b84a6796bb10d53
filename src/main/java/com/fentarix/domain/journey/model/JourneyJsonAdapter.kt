/*
 * Converts Journey objects to and from JSON with Moshi. Reading walks the object's names once and
 * matches each against the options table by index. Each value goes to a per-type delegate adapter
 * that is looked up once in the constructor. A Journey is built only after the whole object is
 * consumed. Writing emits all ten properties in a fixed order through the same delegates, and id,
 * duration and distance share a single Int adapter.
 */
package com.fentarix.domain.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class JourneyJsonAdapter(moshi: Moshi) : JsonAdapter<Journey>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the when branches 0 to 9 in fromJson.
     */
    private val options = JsonReader.Options.of(
        "id",
        "startTime",
        "endTime",
        "startPoint",
        "endPoint",
        "duration",
        "distance",
        "polyline",
        "legs",
        "tickets"
    )

    /**
     * The empty annotation set asks Moshi for the plain Int adapter with no qualifier; this one
     * serves id, duration and distance.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java,
        emptySet(), "startTime")

    /**
     * Shared by startPoint and endPoint, just as localDateTimeAdapter is shared by startTime and
     * endTime.
     */
    private val journeyLocationAdapter: JsonAdapter<JourneyLocation> = moshi.adapter(JourneyLocation::class.java,
        emptySet(), "startPoint")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "polyline")

    /**
     * List<JourneyLeg> needs a parameterized type because a plain class literal cannot carry the
     * element type.
     */
    private val listOfJourneyLegAdapter: JsonAdapter<List<JourneyLeg>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            JourneyLeg::class.java),
            kotlin.collections.emptySet(),
        "legs")

    private val journeyTicketsAdapter: JsonAdapter<JourneyTickets> = moshi.adapter(JourneyTickets::class.java,
        emptySet(), "tickets")

    override fun fromJson(reader: JsonReader): Journey? {
        // These locals stay nullable so that a property that never appeared can be told apart from
        // one that was read.
        var journey_journeyId: Int? = null
        var journey_startTime: LocalDateTime? = null
        var journey_endTime: LocalDateTime? = null
        var journey_startPoint: JourneyLocation? = null
        var journey_endPoint: JourneyLocation? = null
        var journey_duration: Int? = null
        var journey_distance: Int? = null
        var journey_polyline: String? = null
        var journey_legs: List<JourneyLeg>? = null
        var journey_tickets: JourneyTickets? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A JSON null for any property throws at once, even though the slot would
                // otherwise stay null.
                0 -> journey_journeyId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> journey_startTime = localDateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                2 -> journey_endTime = localDateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                3 -> journey_startPoint = journeyLocationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startPoint", "startPoint", reader)
                4 -> journey_endPoint = journeyLocationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endPoint", "endPoint", reader)
                5 -> journey_duration = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                6 -> journey_distance = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("distance", "distance", reader)
                7 -> journey_polyline = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("polyline", "polyline", reader)
                8 -> journey_legs = listOfJourneyLegAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("legs", "legs", reader)
                9 -> journey_tickets = journeyTicketsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tickets", "tickets", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names and their values are skipped, so {"id":7,"extra":1,...} reads
                    // id as 7 and ignores "extra".
                    reader.skipValue()
                }
            }
        }
        // The missing-property checks run after the object is closed, so a null or unknown value
        // earlier in the object takes precedence.
        reader.endObject()

        // Arguments are evaluated in order, so when tickets and legs are both absent, the error
        // names legs.
        return Journey(
            id = journey_journeyId
                ?: throw Util.missingProperty("id", "id", reader),
            startTime = journey_startTime
                ?: throw Util.missingProperty("startTime", "startTime", reader),
            endTime = journey_endTime
                ?: throw Util.missingProperty("endTime", "endTime", reader),
            startPoint = journey_startPoint
                ?: throw Util.missingProperty("startPoint", "startPoint", reader),
            endPoint = journey_endPoint
                ?: throw Util.missingProperty("endPoint", "endPoint", reader),
            duration = journey_duration
                ?: throw Util.missingProperty("duration", "duration", reader),
            distance = journey_distance
                ?: throw Util.missingProperty("distance", "distance", reader),
            polyline = journey_polyline
                ?: throw Util.missingProperty("polyline", "polyline", reader),
            legs = journey_legs
                ?: throw Util.missingProperty("legs", "legs", reader),
            tickets = journey_tickets
                ?: throw Util.missingProperty("tickets", "tickets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Journey?) {
        // Null is rejected here; a caller who needs to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written each time, even an empty legs list, so this output always has
        // all ten names that fromJson requires.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("startTime")
        localDateTimeAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        localDateTimeAdapter.toJson(writer, value.endTime)
        writer.name("startPoint")
        journeyLocationAdapter.toJson(writer, value.startPoint)
        writer.name("endPoint")
        journeyLocationAdapter.toJson(writer, value.endPoint)
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("distance")
        intAdapter.toJson(writer, value.distance)
        writer.name("polyline")
        stringAdapter.toJson(writer, value.polyline)
        writer.name("legs")
        listOfJourneyLegAdapter.toJson(writer, value.legs)
        writer.name("tickets")
        journeyTicketsAdapter.toJson(writer, value.tickets)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 29 equals the length of the result, "GeneratedJsonAdapter(Journey)".
        return StringBuilder(29).append("GeneratedJsonAdapter(").append("Journey")
            .append(')').toString()
    }
}
