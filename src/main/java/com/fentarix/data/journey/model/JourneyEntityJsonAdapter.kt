/*
 * Converts JourneyEntity to and from JSON with Moshi. The init block looks up one delegate adapter
 * per field type, and each delegate is shared wherever the type repeats. toJson writes the nine
 * keys in a fixed order. fromJson gathers the values into nullable locals and builds the entity
 * only after the object closes. A member present as null fails at once, while a member that is
 * absent fails when the entity is built.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class JourneyEntityJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyEntity>() {
    /**
     * The position of each name in this table is the index that selectName returns, so the
     * branches 0 to 8 in fromJson follow this order. The property durationMin travels under the
     * key "duration".
     */
    private val options: JsonReader.Options
    /**
     * One delegate serves id, duration and distance.
     */
    private val intAdapter: JsonAdapter<Int>
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime>
    private val locationEntityAdapter: JsonAdapter<LocationEntity>
    private val stringAdapter: JsonAdapter<String>
    private val listOfJourneyLegEntityAdapter: JsonAdapter<List<JourneyLegEntity>>

    init {
        options = JsonReader.Options.of("id", "startTime", "endTime", "startPoint", "endPoint", "duration", "distance", "polyline", "legs")
        // The last argument is a property name that Moshi uses only in its lookup messages. The
        // adapter serves every Int field, not just id.
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "id")
        localDateTimeAdapter = moshi.adapter(
            LocalDateTime::class.java,
            emptySet(),
            "startTime"
        )
        locationEntityAdapter =
            moshi.adapter(LocationEntity::class.java, emptySet(), "startPoint")
        stringAdapter =
            moshi.adapter(String::class.java, emptySet(), "polyline")
        // MutableList::class.java is java.util.List at runtime, so this builds the type
        // List<JourneyLegEntity>. Moshi resolves the element adapter for JourneyLegEntity through
        // the same Moshi instance.
        listOfJourneyLegEntityAdapter = moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                JourneyLegEntity::class.java
            ), emptySet(), "legs"
        )
    }

    /**
     * Unlike fromJson, this method performs no null checks on the fields, because the non-null
     * types of the constructor already guarantee them.
     */
    override fun toJson(writer: JsonWriter, value: JourneyEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("startTime")
        localDateTimeAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        localDateTimeAdapter.toJson(writer, value.endTime)
        writer.name("startPoint")
        locationEntityAdapter.toJson(writer, value.startPoint)
        writer.name("endPoint")
        locationEntityAdapter.toJson(writer, value.endPoint)
        writer.name("duration")
        intAdapter.toJson(writer, value.durationMin)
        writer.name("distance")
        intAdapter.toJson(writer, value.distance)
        writer.name("polyline")
        stringAdapter.toJson(writer, value.polyline)
        writer.name("legs")
        listOfJourneyLegEntityAdapter.toJson(writer, value.legs)
        writer.endObject()
    }

    /**
     * A null local means "not seen yet". Each branch either stores a non-null value or throws, so
     * after the loop a null marks only a key that never appeared.
     */
    override fun fromJson(reader: JsonReader): JourneyEntity {
        var id: Int? = null
        var startTime: LocalDateTime? = null
        var endTime: LocalDateTime? = null
        var startPoint: LocationEntity? = null
        var endPoint: LocationEntity? = null
        var durationMin: Int? = null
        var distance: Int? = null
        var polyline: String? = null
        var legs: List<JourneyLegEntity>? = null
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one, since each branch
        // simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"id": null} throws here with an unexpected-null error, whereas {}
                // gets through the loop and fails later as a missing property.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> startTime = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startTime",
                    "startTime",
                    reader
                )
                2 -> endTime = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endTime",
                    "endTime",
                    reader
                )
                3 -> startPoint = locationEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startPoint",
                    "startPoint",
                    reader
                )
                4 -> endPoint = locationEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endPoint",
                    "endPoint",
                    reader
                )
                // The first argument is the Kotlin property name and the second is the JSON key,
                // so this error names both durationMin and duration.
                5 -> durationMin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "durationMin",
                    "duration",
                    reader
                )
                6 -> distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "distance",
                    "distance",
                    reader
                )
                7 -> polyline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "polyline",
                    "polyline",
                    reader
                )
                8 -> legs = listOfJourneyLegEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "legs",
                    "legs",
                    reader
                )
                -1 -> {
                    // Unknown keys are skipped, name and value both, so extra members sent by the
                    // server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are checked in declaration order, so when several fields are absent the
        // error reports the first one in the order id, startTime, endTime and so on.
        val result = JourneyEntity(
            id = if (id != null) id else throw Util.missingProperty(
                "id",
                "id",
                reader
            ),
            startTime = if (startTime != null) startTime else throw Util.missingProperty(
                "startTime",
                "startTime",
                reader
            ),
            endTime = if (endTime != null) endTime else throw Util.missingProperty(
                "endTime",
                "endTime",
                reader
            ),
            startPoint = if (startPoint != null) startPoint else throw Util.missingProperty(
                "startPoint",
                "startPoint",
                reader
            ),
            endPoint = if (endPoint != null) endPoint else throw Util.missingProperty(
                "endPoint",
                "endPoint",
                reader
            ),
            durationMin = if (durationMin != null) durationMin else throw Util.missingProperty(
                "durationMin",
                "duration",
                reader
            ),
            distance = if (distance != null) distance else throw Util.missingProperty(
                "distance",
                "distance",
                reader
            ),
            polyline = if (polyline != null) polyline else throw Util.missingProperty(
                "polyline",
                "polyline",
                reader
            ),
            legs = if (legs != null) legs else throw Util.missingProperty(
                "legs",
                "legs",
                reader
            )
        )
        return result
    }

    override fun toString(): String {
        // 35 is only the builder's starting capacity; the result is
        // "GeneratedJsonAdapter(JourneyEntity)".
        val sb = java.lang.StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("JourneyEntity").append(')')
        return sb.toString()
    }
}
